/*
 * Reads and writes RewardRateResponse as a JSON object whose only recognised key, data, goes
 * through whatever adapter the Moshi instance supplies for RewardRateData. Any other key is
 * skipped with its value. A missing data key leaves the property null, because the constructor is
 * called directly with the local value and has no defaults to apply.
 */
package com.jallelor.cupist.rating.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RewardRateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RewardRateResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("data")

    override fun toString(): String = "GeneratedJsonAdapter(RewardRateResponse)"

    private val nullableRewardRateDataAdapter: JsonAdapter<RewardRateData?> = moshi.adapter(
        RewardRateData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): RewardRateResponse {
        var _data: RewardRateData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _data = nullableRewardRateDataAdapter.fromJson(reader)
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RewardRateResponse(
            data = _data
        )
    }

    override fun toJson(writer: JsonWriter, value: RewardRateResponse?) {
        if (value == null) {
            // Only non-null values are accepted here; wrapping the adapter with nullSafe() writes
            // JSON null instead of reaching this throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableRewardRateDataAdapter.toJson(writer, value.data)

        writer.endObject()
    }
}
