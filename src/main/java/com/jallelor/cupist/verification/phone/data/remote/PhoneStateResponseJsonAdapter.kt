/*
 * Maps the envelope object {"data": ...} onto PhoneStateResponse, handing the nested value to the
 * adapter Moshi provides for PhoneStateData in both directions. Only the "data" key is kept. Other
 * keys are skipped, and a missing key yields null data.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [PhoneStateResponse].
 */
class PhoneStateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PhoneStateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<PhoneStateData?> =
    moshi.adapter(PhoneStateData::class.java, emptySet(), "data")

  override fun toString(): String {
    // 40 is only the buffer's initial capacity. The result reads
    // GeneratedJsonAdapter(PhoneStateResponse).
    val stringBuilder = StringBuilder(40)
    stringBuilder.append("GeneratedJsonAdapter(").append("PhoneStateResponse").append(')')
    return stringBuilder.toString()
  }

  override fun fromJson(reader: JsonReader): PhoneStateResponse {
    var data: PhoneStateData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneStateResponse(
      data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: PhoneStateResponse?) {
    // A null response throws instead of being written as JSON null. Wrapping this adapter with
    // nullSafe() lets callers write null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
