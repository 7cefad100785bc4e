/*
 * Reads and writes StationLatestTeldeRo for Moshi under the keys count and pictures. fromJson
 * clears one mask bit for each key it meets. It builds the object directly when both keys appeared
 * and through the defaults constructor otherwise. toJson writes the raw fields back under the same
 * keys.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationLatestTeldeRoJsonAdapter(moshi: Moshi) : JsonAdapter<StationLatestTeldeRo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "pictures")

    /**
     * A boxed Int adapter, so a JSON null stays null. A number with a fractional part fails the
     * parse.
     */
    private val countAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "_count")

    /**
     * A parameterized List<String> type, so each element of pictures is read with the String
     * adapter.
     */
    private val picturesAdapter: JsonAdapter<List<String>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "_pictures")

    @Volatile
    private var constructorRef: Constructor<StationLatestTeldeRo>? = null

    override fun fromJson(reader: JsonReader): StationLatestTeldeRo {
        reader.beginObject()
        // One bit a constructor field, cleared when its key was read.
        var mask = -1
        var count: Int? = null
        var pictures: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped with their values.
                    reader.skipValue()
                }
                0 -> {
                    count = countAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    // An explicit null list still clears bit 1, so it is kept as null rather than
                    // replaced by the empty default.
                    pictures = picturesAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()

        // -4 means bits 0 and 1 are both cleared, so both keys were present. {"count":3} alone
        // leaves -2 and takes the defaults path, where pictures becomes an empty list.
        if (mask == -4) {
            return StationLatestTeldeRo(count, pictures)
        }
        // Absent keys take the declared defaults through the synthetic constructor.
        val localConstructor = constructorRef ?: StationLatestTeldeRo::class.java.getDeclaredConstructor(
            Int::class.javaObjectType, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The null last argument fills the marker parameter; the mask decides which of count and
        // pictures get their declared defaults.
        return localConstructor.newInstance(count, pictures, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: StationLatestTeldeRo?) {
        if (value == null) {
            // Null values are refused; the message points to nullSafe() as the way to accept them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        // The raw _count and _pictures are written, so a null read in is written back as null
        // rather than as 0 or an empty list.
        countAdapter.toJson(writer, value._count)
        writer.name("pictures")
        picturesAdapter.toJson(writer, value._pictures)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StationLatestTeldeRo)"
}
