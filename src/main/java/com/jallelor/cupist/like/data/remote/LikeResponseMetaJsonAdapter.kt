/*
 * Converts LikeResponseMeta to and from a JSON object with one key, "statistics", whose value goes
 * through Moshi's adapter for StatisticsResponse. Since the field has no default, fromJson needs
 * no bitmask or reflective constructor: a missing key leaves statistics null and the primary
 * constructor is called directly. Unknown keys are skipped, and toJson writes "statistics" even
 * when it is null.
 */
package com.jallelor.cupist.like.data.remote

import com.jallelor.cupist.statistics.data.remote.StatisticsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LikeResponseMetaJsonAdapter(moshi: Moshi) : JsonAdapter<LikeResponseMeta>() {
    private val options = JsonReader.Options.of("statistics")

    private val nullableStatisticsResponseAdapter = moshi.adapter<StatisticsResponse?>(
        StatisticsResponse::class.java, emptySet(), "statistics"
    )

    override fun toString(): String = "GeneratedJsonAdapter(LikeResponseMeta)"

    override fun fromJson(reader: JsonReader): LikeResponseMeta {
        var statistics: StatisticsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> statistics = nullableStatisticsResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LikeResponseMeta(
            statistics = statistics,
        )
    }

    override fun toJson(writer: JsonWriter, value: LikeResponseMeta?) {
        // Null values are rejected here; a nullable wrapper from nullSafe handles them instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("statistics")
        nullableStatisticsResponseAdapter.toJson(writer, value.statistics)
        writer.endObject()
    }
}
