/*
 * Reads and writes CurrencyDataResponse as a JSON object with the keys base and ratio. It uses a
 * String adapter for base and a Map<String, Double> adapter for ratio. A missing key leaves its
 * property null, and unknown keys are skipped.
 */
package com.jallelor.cupist.currency.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CurrencyDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CurrencyDataResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "ratio")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "base")

  /**
   * Double::class.javaObjectType requests boxed Double values, the element type a Map can hold.
   */
  private val mapAdapter: JsonAdapter<Map<String, Double>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Double::class.javaObjectType), emptySet(), "ratios")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CurrencyDataResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CurrencyDataResponse {
    var base: String? = null
    var ratios: Map<String, Double>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> base = stringAdapter.fromJson(reader)
        1 -> ratios = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CurrencyDataResponse(
        base = base,
        ratios = ratios
    )
  }

  override fun toJson(writer: JsonWriter, value: CurrencyDataResponse?) {
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both names are always written in this order, whatever their values.
    writer.beginObject()
    writer.name("base")
    stringAdapter.toJson(writer, value.base)
    writer.name("ratio")
    mapAdapter.toJson(writer, value.ratios)
    writer.endObject()
  }
}
