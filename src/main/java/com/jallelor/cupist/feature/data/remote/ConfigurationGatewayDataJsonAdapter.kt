/*
 * Reads and writes ConfigurationGatewayData JSON by hand, tracking which keys were seen in a bit
 * mask. When both keys appear, it calls the normal constructor. Otherwise it calls the Kotlin
 * defaults constructor through reflection, so absent keys take their declared false defaults. The
 * reflected constructor is looked up once and cached for later reads.
 */
package com.jallelor.cupist.feature.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigurationGatewayDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigurationGatewayData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_join_flow_short",
      "is_dating_on")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "_isShortJoinFlow")

  @Volatile
  private var constructorRef: Constructor<ConfigurationGatewayData>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ConfigurationGatewayData").append(')') }

  override fun fromJson(reader: JsonReader): ConfigurationGatewayData {
    var _isShortJoinFlow: Boolean? = null
    var _isDatingEnabled: Boolean? = null
    // All bits start set, and each key found clears its own bit: bit 0 for is_join_flow_short and
    // bit 1 for is_dating_on.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _isShortJoinFlow
          _isShortJoinFlow = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // _isDatingEnabled
          _isDatingEnabled = booleanAdapter.fromJson(reader)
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
    // Both bits cleared gives 0xfffffffc. With only is_dating_on present the mask is 0xfffffffd,
    // and the still-set bit 0 tells the defaults constructor to use false for the short-join flag.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ConfigurationGatewayData(
          _isShortJoinFlow,
          _isDatingEnabled
      )
    } else {
      // If two threads race here, each looks the constructor up and stores an equal value, so the
      // cache stays consistent.
      val localConstructor: Constructor<ConfigurationGatewayData> =
          this.constructorRef ?:
              ConfigurationGatewayData::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          _isShortJoinFlow,
          _isDatingEnabled,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConfigurationGatewayData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_join_flow_short")
    // Both keys are always written, in this fixed order.
    booleanAdapter.toJson(writer, value_.isShortJoinFlow)
    writer.name("is_dating_on")
    booleanAdapter.toJson(writer, value_.isDatingEnabled)
    writer.endObject()
  }
}
