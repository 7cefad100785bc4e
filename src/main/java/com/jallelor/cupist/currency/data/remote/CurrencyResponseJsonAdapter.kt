/*
 * Reads and writes CurrencyResponse as a JSON object with the single key data. Its value is handed
 * to the CurrencyDataResponse adapter from Moshi, so parsing the outer object drives the parsing
 * of base and ratio. Other keys are skipped, and a missing data key leaves the property null.
 */
package com.jallelor.cupist.currency.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CurrencyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CurrencyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val currencyDataResponseAdapter: JsonAdapter<CurrencyDataResponse?> =
      moshi.adapter(CurrencyDataResponse::class.java, emptySet(), "data")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CurrencyResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CurrencyResponse {
    var data: CurrencyDataResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If data appears more than once, the last value wins.
        0 -> data = currencyDataResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CurrencyResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: CurrencyResponse?) {
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // A null data property is still passed to the nested adapter to write.
    writer.beginObject()
    writer.name("data")
    currencyDataResponseAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
