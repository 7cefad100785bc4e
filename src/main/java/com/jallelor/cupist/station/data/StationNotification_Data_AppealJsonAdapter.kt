/*
 * Maps an appeal JSON object to StationNotification.Data.Appeal and back. Its two strings share
 * one nullable adapter, "user" goes through the adapter Moshi gives for Appeal.User, and
 * "up_count" goes through a nullable Int adapter. As with the other notification types, a bitmask
 * of seen keys decides whether the primary constructor or the cached defaults constructor builds
 * the result.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationNotification_Data_AppealJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StationNotification.Data.Appeal>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "attachment_picture_small", "user", "up_count")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_id")

    private val userAdapter: JsonAdapter<StationNotification.Data.Appeal.User?> =
        moshi.adapter(StationNotification.Data.Appeal.User::class.java, emptySet(), "_user")

    /**
     * Uses boxed Int, so a JSON null count is kept as null instead of failing.
     */
    private val upCountAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "_upCount")

    @Volatile
    private var constructorRef: Constructor<StationNotification.Data.Appeal>? = null

    override fun fromJson(reader: JsonReader): StationNotification.Data.Appeal {
        var id: String? = null
        var attachmentPictureSmall: String? = null
        var user: StationNotification.Data.Appeal.User? = null
        var upCount: Int? = null
        // Bits 0 to 3 follow the options order: id, attachment_picture_small, user, up_count.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    attachmentPictureSmall = stringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    user = userAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    upCount = upCountAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<StationNotification.Data.Appeal>? = constructorRef
        // -16 is ~15, meaning all four keys were seen. For example, a body missing only "up_count"
        // ends at -1 and ~7 = -8 and takes the reflective path, so upCount gets its default.
        return if (mask == -16) {
            StationNotification.Data.Appeal(id, attachmentPictureSmall, user, upCount)
        } else {
            // The fourth parameter is looked up as boxed Integer because upCount is nullable; the
            // primitive int after it is the defaults mask.
            val constructor = localConstructor ?: StationNotification.Data.Appeal::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                StationNotification.Data.Appeal.User::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            constructor.newInstance(id, attachmentPictureSmall, user, upCount, mask, null)
        }
    }

    /**
     * Throws on a null Appeal, then writes keys in options order. "user" comes from the _user
     * property and the other three from public properties.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: StationNotification.Data.Appeal?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("attachment_picture_small")
        stringAdapter.toJson(writer, value_.attachmentPictureSmall)
        writer.name("user")
        userAdapter.toJson(writer, value_._user)
        writer.name("up_count")
        upCountAdapter.toJson(writer, value_.upCount)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(53) {
            append("GeneratedJsonAdapter(").append("StationNotification.Data.Appeal").append(')')
        }
}
