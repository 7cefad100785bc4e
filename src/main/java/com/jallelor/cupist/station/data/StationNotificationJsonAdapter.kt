/*
 * Converts notification JSON objects to StationNotification instances and back with Moshi.
 * fromJson reads each key through a sub-adapter and records in a bitmask which of the nine
 * constructor parameters it saw. The mask picks either the plain constructor or a defaults
 * constructor, which is found once by reflection and cached in constructorRef. The "isRead" key is
 * read apart from the mask and applied to the built object. toJson writes every property back in a
 * fixed key order.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationNotificationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StationNotification>() {
    /**
     * Key order fixes the indices selectName returns: each of the first nine keys at index n
     * clears bit n (1 shl n), while index 9, "isRead", never touches the mask.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("category", "created_at", "updated_at", "is_read", "id", "is_deleted",
            "related_user_id", "user_id", "data", "isRead")

    /**
     * One nullable adapter serves all six string properties, so a JSON null becomes null rather
     * than an error.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_category")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_isRead")

    private val dataAdapter: JsonAdapter<StationNotification.Data?> =
        moshi.adapter(StationNotification.Data::class.java, emptySet(), "_data")

    /**
     * Non-null, unlike booleanAdapter; a null read for "isRead" is turned into an exception below.
     */
    private val isReadAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isRead")

    @Volatile
    private var constructorRef: Constructor<StationNotification>? = null

    override fun fromJson(reader: JsonReader): StationNotification {
        var category: String? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var isRead: Boolean? = null
        var id: String? = null
        var isDeleted: Boolean? = null
        var relatedUserId: String? = null
        var userId: String? = null
        var data: StationNotification.Data? = null
        var isReadVal: Boolean? = null
        // Every bit starts set and is cleared when its key appears. For example, a body with only
        // "category" and "id" ends at -1 and ~1 and ~16 = -18.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    category = stringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    isRead = booleanAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }

                4 -> {
                    id = stringAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }

                5 -> {
                    isDeleted = booleanAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                }

                6 -> {
                    relatedUserId = stringAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }

                7 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask = mask and (128.inv())
                }

                8 -> {
                    data = dataAdapter.fromJson(reader)
                    mask = mask and (256.inv())
                }
                9 -> {
                    isReadVal = isReadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRead", "isRead", reader)
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<StationNotification>? = constructorRef
        // -512 is ~511, with bits 0 through 8 all cleared: every constructor key appeared, even if
        // its value was null, so no defaults are needed.
        val result = if (mask == -512) {
            StationNotification(
                category,
                createdAt,
                updatedAt,
                isRead,
                id,
                isDeleted,
                relatedUserId,
                userId,
                data
            )
        } else {
            // Kotlin's defaults constructor takes the nine values plus an int mask and a marker; a
            // set bit makes that parameter use its declared default instead of the value passed.
            val constructor = localConstructor ?: StationNotification::class.java.getDeclaredConstructor(
               String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                StationNotification.Data::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // In the -18 example, category and id are used as read, the other seven take their
            // defaults, and null fills the marker slot.
            constructor.newInstance(
                category,
                createdAt,
                updatedAt,
                isRead,
                id,
                isDeleted,
                relatedUserId,
                userId,
                data,
                mask,
                null,
            )
        }
        // isRead is not a constructor parameter, so it is assigned after construction
        result.isRead = isReadVal ?: result.isRead
        return result
    }

    /**
     * Writes both "is_read" (from _isRead) and "isRead" (from isRead), so fromJson reads both keys
     * back; five keys come from underscore-prefixed properties.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: StationNotification?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        stringAdapter.toJson(writer, value_._category)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_._createdAt)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_._updatedAt)
        writer.name("is_read")
        booleanAdapter.toJson(writer, value_._isRead)
        writer.name("id")
        stringAdapter.toJson(writer, value_._id)
        writer.name("is_deleted")
        booleanAdapter.toJson(writer, value_.isDeleted)
        writer.name("related_user_id")
        stringAdapter.toJson(writer, value_.relatedUserId)
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("data")
        dataAdapter.toJson(writer, value_._data)
        writer.name("isRead")
        isReadAdapter.toJson(writer, value_.isRead)
        writer.endObject()
    }

    /**
     * Returns a fixed label; 41 is only the builder's starting capacity.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("StationNotification").append(')')
        }
}
