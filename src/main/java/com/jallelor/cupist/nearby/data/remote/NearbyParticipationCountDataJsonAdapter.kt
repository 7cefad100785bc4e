/*
 * Converts NearbyParticipationCountData to and from a JSON object with a single nullable integer
 * "count" and skips any other keys.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NearbyParticipationCountDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NearbyParticipationCountData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "count")

    /**
     * Capacity 50 is the length of "GeneratedJsonAdapter(NearbyParticipationCountData)": 21 + 28 +
     * 1.
     */
    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(").append("NearbyParticipationCountData").append(')') }

    override fun fromJson(reader: JsonReader): NearbyParticipationCountData {
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> count = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // count has no default value, so no presence mask or reflective constructor is kept; a
        // missing key and a JSON null both give count = null.
        return NearbyParticipationCountData(
            count
        )
    }

    override fun toJson(writer: JsonWriter, data: NearbyParticipationCountData?) {
        // Null input throws; wrap with nullSafe() to allow it.
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, data.count)
        writer.endObject()
    }
}
