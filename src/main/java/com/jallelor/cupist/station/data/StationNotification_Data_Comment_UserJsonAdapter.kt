/*
 * Converts StationNotification.Data.Comment.User to and from a JSON object with the keys id,
 * nickname and profile_picture_small, and is used by the Comment adapter for its user field.
 * fromJson reads the keys in any order, skips unknown ones and clears one mask bit per key seen.
 * With all three keys present it calls the constructor directly; otherwise the remaining mask bits
 * tell Kotlin's synthetic constructor which parameters take their declared defaults.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationNotification_Data_Comment_UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StationNotification.Data.Comment.User>() {
    /**
     * The order of these names fixes the indexes 0 to 2 used in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "nickname", "profile_picture_small")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "_id")

    /**
     * Cached after the first reflective lookup and shared across calls and threads.
     */
    @Volatile
    private var constructorRef: Constructor<StationNotification.Data.Comment.User>? = null

    override fun fromJson(reader: JsonReader): StationNotification.Data.Comment.User {
        reader.beginObject()
        // Bits: id 1, nickname 2, profile_picture_small 4. A key that appears clears its bit even
        // when its value is null, so the null overrides the default.
        var mask0 = -1
        var id: String? = null
        var nickname: String? = null
        var profilePictureSmall: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips both the name and its whole value, including nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    nickname = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    profilePictureSmall = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8. If only nickname appears, the mask is -3, so id
        // and profile_picture_small get their defaults.
        if (mask0 == -8) {
            @Suppress("UNCHECKED_CAST")
            return StationNotification.Data.Comment.User(
                id,
                nickname,
                profilePictureSmall
            )
        } else {
            val localConstructor: Constructor<StationNotification.Data.Comment.User> =
                this.constructorRef ?:
                StationNotification.Data.Comment.User::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it}
            // The mask goes in the Int slot, and null fills the marker slot.
            return localConstructor.newInstance(
                id,
                nickname,
                profilePictureSmall,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StationNotification.Data.Comment.User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, in a fixed order.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_._id)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_._nickname)
        writer.name("profile_picture_small")
        stringAdapter.toJson(writer, value_._profilePictureSmall)
        writer.endObject()
    }

    public override fun toString(): String {
        // 59 is the exact length of the string that results.
        return buildString(59) {
            append("GeneratedJsonAdapter(").append("StationNotification.Data.Comment.User")
                    .append(')')
        }
    }
}
