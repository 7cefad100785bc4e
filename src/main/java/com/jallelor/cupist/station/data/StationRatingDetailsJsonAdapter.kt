/*
 * Reads and writes StationRatingDetails as a JSON object with keys is_high_unlock and path, both
 * through one nullable String adapter from Moshi. fromJson clears one bit of mask for each key it
 * meets. If both keys appeared it calls the primary constructor; otherwise it calls a reflected
 * constructor that takes the mask, so the class defaults fill the absent fields. That constructor
 * is looked up once and cached in a volatile field. toJson writes the raw nullable fields, so a
 * null stays null.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationRatingDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<StationRatingDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_high_unlock", "path")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_isHighUnlock")

    @Volatile
    private var constructorRef: Constructor<StationRatingDetails>? = null

    override fun fromJson(reader: JsonReader): StationRatingDetails {
        reader.beginObject()
        // Starts with all bits set; bit 0 stands for is_high_unlock and bit 1 for path, and a
        // cleared bit means the key was read, even when its value was null.
        var mask = -1
        var isHighUnlock: String? = null
        var path: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isHighUnlock = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()

        // Every constructor field was present: use the primary constructor, otherwise let the synthetic one fill defaults
        return if (mask == -4) {
            // -4 is -1 with bits 0 and 1 cleared. For example, {"path":null} leaves mask -2 and
            // takes the else branch, where _isHighUnlock gets its default "Y".
            StationRatingDetails(isHighUnlock, path)
        } else {
            val localConstructor = constructorRef ?: StationRatingDetails::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(isHighUnlock, path, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: StationRatingDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_high_unlock")
        nullableStringAdapter.toJson(writer, value._isHighUnlock)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value._path)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("StationRatingDetails").append(')')
    }
}
