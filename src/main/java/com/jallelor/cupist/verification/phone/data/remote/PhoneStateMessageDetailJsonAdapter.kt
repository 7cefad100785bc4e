/*
 * Reads and writes PhoneStateMessageDetail as a JSON object with the single known key "context",
 * mapped to the class's context property. The constructor resolves a nullable String adapter from
 * the Moshi instance once, and fromJson and toJson both reuse it along with the prebuilt key
 * options.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [PhoneStateMessageDetail].
 */
class PhoneStateMessageDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PhoneStateMessageDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("context")

  private val contextAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "context")

  override fun toString(): String {
    val stringBuilder = StringBuilder(45)
    stringBuilder.append("GeneratedJsonAdapter(").append("PhoneStateMessageDetail").append(')')
    return stringBuilder.toString()
  }

  override fun fromJson(reader: JsonReader): PhoneStateMessageDetail {
    var context: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If the "context" key is missing, context stays null. If the key repeats, the last value
      // wins.
      when (reader.selectName(options)) {
        0 -> context = contextAdapter.fromJson(reader)
        -1 -> {
          // selectName leaves an unknown name unread, so skipName must run before skipValue can
          // drop its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneStateMessageDetail(
      context = context
    )
  }

  override fun toJson(writer: JsonWriter, value: PhoneStateMessageDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("context")
    contextAdapter.toJson(writer, value.context)
    writer.endObject()
  }
}
