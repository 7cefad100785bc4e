/*
 * Converts GemHistory to and from a JSON object with five optional keys. Each local in fromJson
 * starts at the default that GemHistory's constructor declares. A missing key therefore keeps its
 * default, while an explicit JSON null replaces it with null. Unknown keys are skipped. toJson
 * writes the five raw fields back under the same keys, in a fixed order.
 */
package com.jallelor.cupist.store.data.remote

import com.jallelor.cupist.store.data.RemainPoints
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GemHistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GemHistory>() {
    /**
     * selectName returns a key's index in this list, which the when branches 0 to 4 rely on.
     */
    private val options = JsonReader.Options.of("context", "increase", "decrease", "updated_at", "remain_points")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "_context")
    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, which accepts JSON null, unlike the
     * primitive int adapter.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet<Annotation>(), "_increase")
    private val nullableRemainPointsAdapter = moshi.adapter<RemainPoints?>(RemainPoints::class.java, emptySet<Annotation>(), "_remainPoints")

    override fun fromJson(reader: JsonReader): GemHistory {
        // For example, {"increase":5} yields context "", decrease 0, updatedAt "" and a fresh
        // RemainPoints.
        var context: String? = ""
        var increase: Int? = 0
        var decrease: Int? = 0
        var update: String? = ""
        var remainPoints: RemainPoints? = RemainPoints()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null stores null here and overrides the "" default.
                0 -> context = nullableStringAdapter.fromJson(reader)
                1 -> increase = nullableIntAdapter.fromJson(reader)
                2 -> decrease = nullableIntAdapter.fromJson(reader)
                // The same string adapter serves both "context" and "updated_at".
                3 -> update = nullableStringAdapter.fromJson(reader)
                4 -> remainPoints = nullableRemainPointsAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Values are passed by position, so this order must match the constructor's parameter
        // order.
        return GemHistory(context, increase, decrease, update, remainPoints)
    }

    override fun toJson(writer: JsonWriter, value: GemHistory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("context")
        nullableStringAdapter.toJson(writer, value._context)
        writer.name("increase")
        nullableIntAdapter.toJson(writer, value._increase)
        writer.name("decrease")
        nullableIntAdapter.toJson(writer, value._decrease)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value._updatedAt)
        writer.name("remain_points")
        nullableRemainPointsAdapter.toJson(writer, value._remainPoints)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("GemHistory")
        append(')')
    }
}
