/*
 * Converts FaqResponse to and from JSON with Moshi, reading only the "data" name and skipping
 * every other one. The list is decoded by a delegate adapter for a List of FaqData. mask0 records
 * whether "data" appeared, so that a missing field falls back to the constructor default.
 */
package com.jallelor.cupist.help.data.response

import com.jallelor.cupist.help.data.FaqData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FaqResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FaqResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfFaqDataAdapter: JsonAdapter<List<FaqData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FaqData::class.java), emptySet(),
      "_data")

  @Volatile
  private var constructorRef: Constructor<FaqResponse>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FaqResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): FaqResponse {
    var _data: List<FaqData>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // This adapter accepts null, so a JSON null is stored as a null _data rather than
          // throwing; FaqResponse.data then yields an empty list.
          _data = nullableListOfFaqDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // If "data" appeared, even as null, bit 0 is cleared and the primary constructor receives
    // _data exactly as read.
    return if (mask0 == 0xfffffffe.toInt()) {
      FaqResponse(
          _data = _data
      )
    } else {
      // With "data" absent, mask0 stays -1 with bit 0 set, so this cached reflective constructor
      // gives _data its default empty ArrayList.
      val localConstructor: Constructor<FaqResponse> = this.constructorRef ?:
          FaqResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
      _data,
      mask0,
      null)
    }
  }

  override fun toJson(writer: JsonWriter, value: FaqResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfFaqDataAdapter.toJson(writer, value._data)
    writer.endObject()
  }
}
