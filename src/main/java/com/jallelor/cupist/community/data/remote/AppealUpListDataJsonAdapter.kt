/*
 * Converts AppealUpListData to and from JSON with "id", "user_id" and "user" keys. One
 * nullable-string adapter serves both string fields, and the nested "user" object goes to Moshi's
 * User adapter. fromJson tracks the keys it sees in a bit mask, then picks between the primary
 * constructor and a cached reflective defaults constructor. toJson throws on null input and
 * otherwise writes all three raw fields.
 */
package com.jallelor.cupist.community.data.remote

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class AppealUpListDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppealUpListData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "user_id", "user")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_id")

    private val userAdapter: JsonAdapter<User?> =
        moshi.adapter(User::class.java, emptySet(), "_user")

    @Volatile
    private var constructorRef: Constructor<AppealUpListData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AppealUpListData" + ")"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AppealUpListData {
        var id: String? = null
        var userId: String? = null
        var user: User? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; its bit is already cleared, so the mask
            // stays the same.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv() // 11111110
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv() // 11111101
                }
                2 -> {
                    user = userAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv() // 11111011
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id":"x","user":{}} mask0 is -1 with bits 0 and 2 cleared, which is 0xfffffffa;
        // that misses 0xfffffff8, so _userId falls back to the empty string.
        return if (mask0 == 0xfffffff8.toInt()) {
            AppealUpListData(
                _id = id,
                _userId = userId,
                _user = user,
            )
        } else {
            // Absent fields take their defaults through the synthetic defaults constructor.
            val localConstructor: Constructor<AppealUpListData> = constructorRef
                ?: AppealUpListData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    User::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(id, userId, user, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, data: AppealUpListData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, data._id)
        writer.name("user_id")
        stringAdapter.toJson(writer, data._userId)
        writer.name("user")
        // A null _user is passed on to the User adapter as it is; the userOrDefault fallback is
        // not used when writing.
        userAdapter.toJson(writer, data._user)
        writer.endObject()
    }
}
