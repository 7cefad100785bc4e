/*
 * Converts StationRatingMax to and from a JSON object whose only key is final_score, read and
 * written through a nullable Float adapter from Moshi. fromJson records in mask whether the key
 * was seen. If it was, the primary constructor runs. If not, a cached reflected constructor
 * receives the mask, so the default 0 is used. toJson writes _finalScore as it is, including null.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationRatingMaxJsonAdapter(moshi: Moshi) : JsonAdapter<StationRatingMax>() {
    private val options: JsonReader.Options = JsonReader.Options.of("final_score")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "_finalScore")

    @Volatile
    private var constructorRef: Constructor<StationRatingMax>? = null

    override fun fromJson(reader: JsonReader): StationRatingMax {
        reader.beginObject()
        var mask = -1
        var finalScore: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than final_score are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    finalScore = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
            }
        }
        reader.endObject()

        // Every constructor field was present: use the primary constructor, otherwise let the synthetic one fill defaults
        return if (mask == -2) {
            // -2 is -1 with bit 0 cleared, so an explicit "final_score": null builds the object
            // with null rather than 0.
            StationRatingMax(finalScore)
        } else {
            // Looked up on the first parse that lacks the key, then reused from constructorRef.
            val localConstructor = constructorRef ?: StationRatingMax::class.java.getDeclaredConstructor(
                Float::class.javaObjectType, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The set bit 0 in mask tells the synthetic constructor to ignore the null argument
            // and apply the default 0.
            localConstructor.newInstance(finalScore, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: StationRatingMax?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("final_score")
        nullableFloatAdapter.toJson(writer, value._finalScore)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("StationRatingMax").append(')')
    }
}
