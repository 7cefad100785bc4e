/*
 * Converts Meta to and from JSON under the keys products_config_type and user_region. fromJson
 * decodes each known key with a single string adapter, skips unknown keys, and clears a mask bit
 * per key it reads. The final mask picks between the direct constructor and a cached reflective
 * one that applies the declared defaults to keys that never appeared. toJson writes both fields in
 * the same fixed order.
 */
package com.jallelor.cupist.purchase.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("products_config_type",
      "user_region")

  /**
   * One string adapter serves both fields because both are nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "productsConfigType")

  @Volatile
  private var cachedConstructor: Constructor<Meta>? = null

  override fun fromJson(reader: JsonReader): Meta? {
    var productsConfigType: String? = null
    var _userRegion: String? = null
    // Bit 0 tracks products_config_type and bit 1 tracks user_region; both start set, meaning not
    // yet read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned at the next key.
          reader.skipValue()
        }
        0 -> {
          productsConfigType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          _userRegion = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x02.inv()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffc only when both keys were read. A payload with just user_region
    // leaves 0xfffffffd, so the defaults constructor supplies productsConfigType.
    if (mask0 == 0xfffffffc.toInt()) {
      return Meta(
          productsConfigType = productsConfigType,
          _userRegion = _userRegion
      )
    } else {
      val localConstructor: Constructor<Meta> = this.cachedConstructor ?:
          Meta::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which
      // arguments to replace with defaults.
      return localConstructor.newInstance(
          productsConfigType,
          _userRegion,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Meta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("products_config_type")
    stringAdapter.toJson(writer, value.productsConfigType)
    writer.name("user_region")
    stringAdapter.toJson(writer, value._userRegion)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Meta").append(')') }
}
