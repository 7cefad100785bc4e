/*
 * Converts OpenResponseMeta to and from JSON with Moshi. fromJson walks the object, hands the
 * statistics value to a StatisticsResponse adapter and skips every other key. toJson names the
 * statistics key and passes its value, possibly null, to the same adapter.
 */
package com.jallelor.cupist.chat.data.response

import com.jallelor.cupist.statistics.data.remote.StatisticsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OpenResponseMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpenResponseMeta>() {
  /**
   * selectName returns index 0 for statistics and -1 for any name not in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("statistics")

  private val nullableStatisticsResponseAdapter: JsonAdapter<StatisticsResponse?> =
      moshi.adapter(StatisticsResponse::class.java, emptySet(), "statistics")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OpenResponseMeta").append(')')
  }

  override fun fromJson(reader: JsonReader): OpenResponseMeta {
    // Stays null when the key never appears, so a missing key and an explicit null produce the
    // same result.
    var statistics: StatisticsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> statistics = this.nullableStatisticsResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OpenResponseMeta(
        statistics = statistics
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpenResponseMeta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is named before the value is written, because JsonWriter requires a name before each
    // value inside an object.
    writer.name("statistics")
    this.nullableStatisticsResponseAdapter.toJson(writer, value_.statistics)
    writer.endObject()
  }
}
