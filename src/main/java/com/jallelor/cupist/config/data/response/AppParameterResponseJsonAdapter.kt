/*
 * Reads and writes AppParameterResponse as a JSON object whose only recognised key is "data",
 * passing the nested value to Moshi's Data adapter. While reading, fromJson notes in a bitmask
 * whether the key appeared, then builds the object with either the plain constructor or the
 * reflective defaults constructor. toJson writes the raw _data field back out.
 */
package com.jallelor.cupist.config.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppParameterResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppParameterResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableDataAdapter: JsonAdapter<AppParameterResponse.Data?> =
      moshi.adapter(AppParameterResponse.Data::class.java, emptySet(), "_data")

  @Volatile
  private var constructorRef: Constructor<AppParameterResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AppParameterResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): AppParameterResponse {
    var _data: AppParameterResponse.Data? = null
    // All bits set means every constructor parameter takes its default value. Bit 0 is cleared
    // once "data" is read, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _data
          _data = nullableDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields never make
          // parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"data":null} gives 0xfffffffe, so the plain constructor receives null and the
    // data property falls back. {} keeps -1, so the defaults constructor builds _data = Data().
    return if (mask0 == 0xfffffffe.toInt()) {
      AppParameterResponse(_data)
    } else {
      // The reflective lookup runs on the first use and is cached in the volatile field for later
      // calls.
      val localConstructor = this.constructorRef ?:
          AppParameterResponse::class.java.getDeclaredConstructor(
              AppParameterResponse.Data::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      localConstructor.newInstance(
          _data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppParameterResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Writes the raw field, so a null _data becomes JSON null rather than an empty object.
    nullableDataAdapter.toJson(writer, value_._data)
    writer.endObject()
  }
}
