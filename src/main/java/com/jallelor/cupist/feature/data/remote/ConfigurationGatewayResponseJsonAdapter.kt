/*
 * Parses and writes the response envelope, reading only the data key and skipping all others. A
 * bit mask records whether data appeared. If it did, the normal constructor runs; if not, a cached
 * reflective call to the Kotlin defaults constructor builds the default data object.
 */
package com.jallelor.cupist.feature.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigurationGatewayResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigurationGatewayResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<ConfigurationGatewayData?> =
      moshi.adapter(ConfigurationGatewayData::class.java, emptySet(), "_data")

  @Volatile
  private var constructorRef: Constructor<ConfigurationGatewayResponse>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ConfigurationGatewayResponse").append(')') }

  override fun fromJson(reader: JsonReader): ConfigurationGatewayResponse {
    var _data: ConfigurationGatewayData? = null
    // Only bit 0 is used, and reading data clears it, giving 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _data
          _data = dataAdapter.fromJson(reader)
          // The bit is cleared whenever the key is present, whatever value was read for it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ConfigurationGatewayResponse(
          _data
      )
    } else {
      val localConstructor: Constructor<ConfigurationGatewayResponse> =
          this.constructorRef ?:
              ConfigurationGatewayResponse::class.java.getDeclaredConstructor(ConfigurationGatewayData::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is still -1 here, so the defaults constructor substitutes
      // ConfigurationGatewayData() for _data. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          _data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConfigurationGatewayResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_._data)
    writer.endObject()
  }
}
