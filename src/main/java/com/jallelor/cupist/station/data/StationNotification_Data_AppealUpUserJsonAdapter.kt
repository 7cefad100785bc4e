/*
 * Maps a sending user's JSON object to StationNotification.Data.AppealUpUser and back. All four
 * values are nullable strings read through one shared adapter. fromJson records seen keys in a
 * bitmask that picks the plain or the cached defaults constructor. toJson writes the same four
 * keys.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationNotification_Data_AppealUpUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StationNotification.Data.AppealUpUser>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "nickname", "picture", "picture_small")

    /**
     * Requested under the name "_id" but also reused for nickname, picture and picture_small.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_id")

    @Volatile
    private var constructorRef: Constructor<StationNotification.Data.AppealUpUser>? = null

    override fun fromJson(reader: JsonReader): StationNotification.Data.AppealUpUser {
        var id: String? = null
        var nickname: String? = null
        var picture: String? = null
        var pictureSmall: String? = null
        // Bit n is cleared when the key at options index n appears.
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
                    picture = stringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    pictureSmall = stringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<StationNotification.Data.AppealUpUser>? = constructorRef
        // -16 means all four keys were present. For example, a body with only "id" and "nickname"
        // ends at -1 and ~3 = -4 and is built through the defaults constructor.
        return if (mask == -16) {
            StationNotification.Data.AppealUpUser(id, nickname, picture, pictureSmall)
        } else {
            // Four String parameters come first, then the int mask and the marker slot Kotlin adds
            // for default arguments; the constructor is reused from constructorRef after its first
            // lookup.
            val constructor = localConstructor ?: StationNotification.Data.AppealUpUser::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            constructor.newInstance(id, nickname, picture, pictureSmall, mask, null)
        }
    }

    /**
     * Throws on a null value, then writes the four keys in options order.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: StationNotification.Data.AppealUpUser?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("picture")
        // "picture" and "picture_small" are written from the path and pathSmall properties, while
        // fromJson passes those keys as the constructor's third and fourth arguments.
        stringAdapter.toJson(writer, value_.path)
        writer.name("picture_small")
        stringAdapter.toJson(writer, value_.pathSmall)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(59) {
            append("GeneratedJsonAdapter(").append("StationNotification.Data.AppealUpUser").append(')')
        }
}
