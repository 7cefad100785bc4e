/*
 * Decodes and encodes ReadMessageResponse with Moshi, reading only "has_message" and skipping
 * other keys. A one-bit mask records whether the key appeared, and when it did not, a cached
 * reflective constructor fills in the default "N".
 */
package com.jallelor.cupist.message.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadMessageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReadMessageResponse>() {
  @Volatile
  private var constructorRef: Constructor<ReadMessageResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("has_message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "_hasMessage")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReadMessageResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ReadMessageResponse {
    reader.beginObject()
    var _hasMessage: String? = null
    // Bit 0 stays set until "has_message" is read, and an explicit null also clears it, which
    // keeps the field null.
    var options = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          _hasMessage = nullableStringAdapter.fromJson(reader)
          options = options and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 0 cleared is -2, meaning the key was present, so the normal constructor receives
    // the value that was read.
    if (options == -2) {
      return ReadMessageResponse(
          _hasMessage = _hasMessage
      )
    } else {
      // Missing fields fall back to the defaults through the synthetic constructor.
      val localConstructor: Constructor<ReadMessageResponse> = this.constructorRef
          ?: ReadMessageResponse::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Reached with mask -1 when the key is absent; the constructor is looked up once and cached
      // in the volatile field for later calls.
      return localConstructor.newInstance(
          _hasMessage,
          options,
          null
      )
    }
  }

  /**
   * Null input throws; the raw string is written back, not the derived Boolean.
   */
  override fun toJson(writer: JsonWriter, value_: ReadMessageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("has_message")
    nullableStringAdapter.toJson(writer, value_._hasMessage)
    writer.endObject()
  }
}
