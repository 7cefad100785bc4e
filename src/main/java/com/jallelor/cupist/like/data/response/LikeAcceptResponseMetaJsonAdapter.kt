/*
 * Reads and writes the "meta" object of a like-accept response, whose only known key is
 * "statistics". That key's value goes through the Moshi adapter for StatisticsResponse. fromJson
 * leaves statistics null when the key is absent and skips every other key. Because its one field
 * is nullable and needs no default, it always builds the result with the plain constructor and
 * keeps no mask. toJson always writes the "statistics" key, even when the value is null, and
 * throws when the whole value is null instead of writing JSON null.
 */
package com.jallelor.cupist.like.data.response

import com.jallelor.cupist.statistics.data.remote.StatisticsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LikeAcceptResponseMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LikeAcceptResponseMeta>() {

    private val options: JsonReader.Options = JsonReader.Options.of("statistics")

    private val nullableStatisticsResponseAdapter: JsonAdapter<StatisticsResponse?> =
        moshi.adapter(StatisticsResponse::class.java, emptySet(), "statistics")


    override fun toString(): String =
        StringBuilder(44).append("GeneratedJsonAdapter(").append("LikeAcceptResponseMeta").append(')').toString()

    override fun fromJson(reader: JsonReader): LikeAcceptResponseMeta {
        reader.beginObject()

        var statistics: StatisticsResponse? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> statistics =
                    nullableStatisticsResponseAdapter.fromJson(reader)
                -1 -> {
                    // The name and value are both skipped, so an unexpected key does not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return LikeAcceptResponseMeta(
            statistics
        )
    }

    override fun toJson(writer: JsonWriter, value: LikeAcceptResponseMeta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statistics")
        nullableStatisticsResponseAdapter.toJson(writer, value.statistics)
        writer.endObject()
    }
}
