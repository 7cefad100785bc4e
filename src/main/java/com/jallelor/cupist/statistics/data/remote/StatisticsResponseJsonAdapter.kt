/*
 * Converts StatisticsResponse to and from a JSON object whose only recognized key is
 * "event_properties". That key's value goes through Moshi's adapter for Map<String, Any>. Unknown
 * keys are skipped when reading, and writing always emits the single key.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StatisticsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StatisticsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event_properties")

  /**
   * The map type is built at runtime because generic arguments are erased. The last argument names
   * the property in Moshi's diagnostics.
   */
  private val eventPropertiesAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "eventProperties")

  override fun fromJson(reader: JsonReader): StatisticsResponse {
    reader.beginObject()
    // Stays null when the key is absent, and a repeated key keeps its last value.
    var eventProperties: Map<String, Any>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventProperties = eventPropertiesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StatisticsResponse(
        eventProperties = eventProperties
    )
  }

  override fun toJson(writer: JsonWriter, value_: StatisticsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_properties")
    eventPropertiesAdapter.toJson(writer, value_.eventProperties)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StatisticsResponse").append(')')
    }
}
