/*
 * Maps an appeal author's JSON object to StationNotification.Data.Appeal.User and back. It reads
 * id, nickname and profile_picture_small through one nullable String adapter. Keys that appear
 * clear bits of a mask, which selects the plain constructor when all three appear and the cached
 * defaults constructor otherwise.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationNotification_Data_Appeal_UserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StationNotification.Data.Appeal.User>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "nickname", "profile_picture_small")

    /**
     * Shared by all three fields, so JSON nulls stay null instead of raising errors.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_id")

    @Volatile
    private var constructorRef: Constructor<StationNotification.Data.Appeal.User>? = null

    override fun fromJson(reader: JsonReader): StationNotification.Data.Appeal.User {
        var id: String? = null
        var nickname: String? = null
        var profilePictureSmall: String? = null
        // Bits 0, 1 and 2 track id, nickname and profile_picture_small.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    nickname = stringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    profilePictureSmall = stringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<StationNotification.Data.Appeal.User>? = constructorRef
        // -8 is ~7, meaning every key appeared. For example, a body with only
        // "profile_picture_small" ends at -1 and ~4 = -5, so id and nickname use their defaults.
        return if (mask == -8) {
            StationNotification.Data.Appeal.User(id, nickname, profilePictureSmall)
        } else {
            // Three Strings are followed by the int mask and the marker; the null passed last to
            // newInstance fills that marker slot.
            val constructor = localConstructor ?: StationNotification.Data.Appeal.User::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            constructor.newInstance(id, nickname, profilePictureSmall, mask, null)
        }
    }

    /**
     * Throws on a null User, then writes the three keys in options order from public properties.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: StationNotification.Data.Appeal.User?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("profile_picture_small")
        stringAdapter.toJson(writer, value_.profilePictureSmall)
        writer.endObject()
    }

    /**
     * Fixed label; 58 is only the builder's starting capacity.
     */
    override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(").append("StationNotification.Data.Appeal.User").append(')')
        }
}
