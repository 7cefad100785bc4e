/*
 * Reads and writes StationInfo for Moshi. fromJson walks the object's keys, clears a bit in a mask
 * for each of id and is_read it meets, and uses the mask to pick the plain constructor or the
 * defaults constructor. toJson writes the raw fields under the same two keys.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationInfoJsonAdapter(moshi: Moshi) : JsonAdapter<StationInfo>() {
    /**
     * selectName returns the index in this list: 0 for id, 1 for is_read, and -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "is_read")

    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_id")

    private val isReadAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_isRead")

    @Volatile
    private var constructorRef: Constructor<StationInfo>? = null

    override fun fromJson(reader: JsonReader): StationInfo {
        reader.beginObject()
        // One bit a constructor field, cleared when its key was read.
        var mask = -1
        var id: String? = null
        var isRead: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields from the server
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key holding JSON null stores null and still clears its bit, so the
                    // explicit null is kept rather than replaced by the default.
                    id = idAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    isRead = isReadAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()

        // -4 has every bit set except bits 0 and 1, meaning both keys were read. For
        // {"id":"a","is_read":false} the mask goes -1, then -2, then -4, and the plain constructor
        // runs.
        if (mask == -4) {
            return StationInfo(id, isRead)
        }
        // Absent keys take the declared defaults through the synthetic constructor.
        val localConstructor = constructorRef ?: StationInfo::class.java.getDeclaredConstructor(
            String::class.java, Boolean::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults. With only id
        // read the mask is -2 and bit 1 is still set, so is_read becomes true while id keeps the
        // value read.
        return localConstructor.newInstance(id, isRead, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: StationInfo?) {
        if (value == null) {
            // Null values are refused outright; the message points to nullSafe() as the way to
            // accept them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Writes the raw fields, not idOrEmpty or isReadFlag, so a null read in goes back out
        // unchanged.
        idAdapter.toJson(writer, value._id)
        writer.name("is_read")
        isReadAdapter.toJson(writer, value._isRead)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StationInfo)"
}
