/*
 * Converts StationNotification.Data.Comment to and from a JSON object with the keys body, id,
 * parent_id and user. fromJson accepts the keys in any order and skips unknown ones. It records
 * which of the four keys it saw in a bit mask. The nested user object goes through the User
 * adapter obtained from Moshi. When all four keys are present, fromJson calls the constructor
 * directly; otherwise it passes the mask to Kotlin's synthetic defaults constructor, so absent
 * fields take their declared defaults.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationNotification_Data_CommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StationNotification.Data.Comment>() {
    /**
     * selectName returns an index into this list, so cases 0 to 3 below must stay in this same
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("body", "id", "parent_id", "user")

    /**
     * This one String adapter reads and writes body, id and parent_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "_body")

    private val userAdapter: JsonAdapter<StationNotification.Data.Comment.User> = moshi.adapter(StationNotification.Data.Comment.User::class.java, emptySet(), "_user")

    @Volatile
    private var constructorRef: Constructor<StationNotification.Data.Comment>? = null

    override fun fromJson(reader: JsonReader): StationNotification.Data.Comment {
        reader.beginObject()
        // All bits start set, and each key read clears its bit: body 1, id 2, parent_id 4, user 8.
        // A bit still set at the end marks that parameter as absent. A repeated key overwrites the
        // earlier value.
        var mask0 = -1
        var body: String? = null
        var id: String? = null
        var parentId: String? = null
        var user: StationNotification.Data.Comment.User? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes both the unknown name and its value, so the reader is left on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The bit is cleared whatever the adapter returns, null included, so an
                    // explicit JSON null is passed on instead of the default.
                    body = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    parentId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    user = userAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2, 4 and 8 cleared is -16. If only body and id appear, the mask is -4,
        // so parent_id and user come from their defaults.
        if (mask0 == -16) {
            @Suppress("UNCHECKED_CAST")
            return StationNotification.Data.Comment(
                body,
                id,
                parentId,
                user
            )
        } else {
            val localConstructor: Constructor<StationNotification.Data.Comment> =
                this.constructorRef ?:
                StationNotification.Data.Comment::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    StationNotification.Data.Comment.User::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it}
            // The trailing null fills the DefaultConstructorMarker slot of the synthetic
            // constructor.
            return localConstructor.newInstance(
                body,
                id,
                parentId,
                user,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StationNotification.Data.Comment?) {
        if (value_ == null) {
            // Reaching this throw means the caller passed a null value.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        stringAdapter.toJson(writer, value_._body)
        writer.name("id")
        stringAdapter.toJson(writer, value_._id)
        writer.name("parent_id")
        stringAdapter.toJson(writer, value_._parentId)
        writer.name("user")
        userAdapter.toJson(writer, value_._user)
        writer.endObject()
    }

    public override fun toString(): String {
        // 54 is the exact length of the string that results.
        return buildString(54) {
            append("GeneratedJsonAdapter(").append("StationNotification.Data.Comment").append(')')
        }
    }
}
