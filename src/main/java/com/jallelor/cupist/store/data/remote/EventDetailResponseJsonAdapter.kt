/*
 * Reads and writes EventDetailResponse as a JSON object with keys "language" and "comment", both
 * through one nullable String adapter. fromJson records in a bit mask which keys appeared, then
 * builds the object through the two-argument constructor or, if a key is missing, through a
 * reflective constructor taking the mask so Kotlin defaults fill the gaps. toJson writes the raw
 * nullable fields, so a null stays null.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventDetailResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventDetailResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("language", "comment")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "_language")

  @Volatile
  private var constructorRef: Constructor<EventDetailResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EventDetailResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EventDetailResponse {
    var _language: String? = null
    var _comment: String? = null
    // Every bit starts set, and each key read clears its own bit: bit 0 for language, bit 1 for
    // comment.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _language
          _language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // _comment
          _comment = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits are cleared only when both keys were present, even with null values, so no default
    // is needed.
    if (mask0 == 0xfffffffc.toInt()) {
      return EventDetailResponse(
          _language,
          _comment,
      )
    } else {
      // Looked up once and cached. With only "language" present, mask0 is 0xfffffffe, so bit 1
      // stays set and comment takes its default.
      val localConstructor: Constructor<EventDetailResponse> = this.constructorRef ?:
          EventDetailResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          _language,
          _comment,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventDetailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_._language)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_._comment)
    writer.endObject()
  }
}
