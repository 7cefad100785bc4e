/*
 * Converts NotificationDataComment to and from JSON under "id", "parent_id", "body" and "user",
 * and hands the user object to the adapter Moshi supplies for NotificationDataCommentUser.
 * fromJson clears one mask bit for each name it finds. It then builds the object with the plain
 * constructor when all four names appeared, or with Kotlin's defaults constructor otherwise.
 * toJson writes the four raw fields in a fixed order.
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName", "RedundantVisibilityModifier", "DEPRECATION")
public class NotificationDataCommentJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationDataComment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parent_id", "body",
        "user")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "_id")

    /**
     * Nested user objects are handled by whatever adapter the given Moshi instance provides for
     * NotificationDataCommentUser.
     */
    private val nullableNotificationDataCommentUserAdapter: JsonAdapter<NotificationDataCommentUser?>
        = moshi.adapter(NotificationDataCommentUser::class.java, emptySet(), "_user")

    @Volatile
    private var constructorRef: Constructor<NotificationDataComment>? = null

    override fun fromJson(reader: JsonReader): NotificationDataComment {
        var _id: String? = null
        var _parentId: String? = null
        var _body: String? = null
        var _user: NotificationDataCommentUser? = null
        // Cleared bits mark parameters read from JSON; the rest take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Each index matches a position in options and a constructor parameter, and bit n of
            // the mask belongs to parameter n, so reordering options requires reordering the bits
            // as well.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    _parentId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    _body = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    _user = nullableNotificationDataCommentUserAdapter.fromJson(reader)
                    // A JSON null user also clears bit 3, so _user arrives as null rather than as
                    // the default user; the class then puts an empty NotificationDataCommentUser
                    // into safeUser.
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared. For example, JSON with only id and body gives
        // a mask of -1 & ~1 & ~4 = -6, so parent_id and user take their defaults: "" and a new
        // NotificationDataCommentUser.
        if (mask == -16) {
            return NotificationDataComment(
                _id = _id,
                _parentId = _parentId,
                _body = _body,
                _user = _user
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NotificationDataComment> =
                this.constructorRef ?:
                NotificationDataComment::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java,
                    NotificationDataCommentUser::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments follow the parameter order of the lookup: the four values, then the
            // mask, then null for the marker.
            return localConstructor.newInstance(
                _id,
                _parentId,
                _body,
                _user,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NotificationDataComment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value._id)
        writer.name("parent_id")
        nullableStringAdapter.toJson(writer, value._parentId)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value._body)
        writer.name("user")
        nullableNotificationDataCommentUserAdapter.toJson(writer, value._user)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("NotificationDataComment").append(')')
    }
}
