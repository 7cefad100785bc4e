/*
 * Unwraps the {"data": ...} envelope of a verification request into RequestVerificationResponse,
 * delegating the nested object to Moshi's PhoneVerification adapter for both reading and writing.
 * The key options and the nested adapter are built once per instance and shared by fromJson and
 * toJson.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [RequestVerificationResponse].
 */
class RequestVerificationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestVerificationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<PhoneVerification?> =
    moshi.adapter(PhoneVerification::class.java, emptySet(), "data")

  override fun toString(): String {
    val stringBuilder = StringBuilder(49)
    stringBuilder.append("GeneratedJsonAdapter(").append("RequestVerificationResponse").append(')')
    return stringBuilder.toString()
  }

  override fun fromJson(reader: JsonReader): RequestVerificationResponse {
    var data: PhoneVerification? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Only index 0 exists. A repeated "data" key overwrites the earlier value, and a missing
        // key leaves data null.
        0 -> data = dataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RequestVerificationResponse(
      data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: RequestVerificationResponse?) {
    // Writing a null response fails here. Callers that need JSON null must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
