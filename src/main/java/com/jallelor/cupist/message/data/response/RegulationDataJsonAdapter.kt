/*
 * Decodes and encodes RegulationData with Moshi for the single "is_default_photo" key and skips
 * all others. A one-bit mask notes whether the key appeared, and when it is absent, a cached
 * reflective constructor applies the default false.
 */
package com.jallelor.cupist.message.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegulationDataJsonAdapter(moshi: Moshi) : JsonAdapter<RegulationData>() {
  @Volatile
  private var constructorRef: Constructor<RegulationData>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("is_default_photo")

  /**
   * Uses the boxed Boolean class so a JSON null can be held, which also matches the boxed
   * parameter type the reflective constructor is looked up with.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "_isDefaultPhoto")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RegulationData").append(')')
  }

  override fun fromJson(reader: JsonReader): RegulationData {
    reader.beginObject()
    var _isDefaultPhoto: Boolean? = null
    // Starts as -1, and reading the key clears bit 0, even when its value is null.
    var options = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          _isDefaultPhoto = nullableBooleanAdapter.fromJson(reader)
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
    // -2 means the key was read, so its value, possibly null, goes straight to the primary
    // constructor, and isDefaultPhoto then turns null into false.
    if (options == -2) {
      return RegulationData(
          _isDefaultPhoto = _isDefaultPhoto
      )
    } else {
      // Missing fields fall back to the defaults through the synthetic constructor.
      val localConstructor: Constructor<RegulationData> = this.constructorRef
          ?: RegulationData::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Mask -1 means the key was absent, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          _isDefaultPhoto,
          options,
          null
      )
    }
  }

  /**
   * Null input throws, and the raw nullable field is written as it stands.
   */
  override fun toJson(writer: JsonWriter, value_: RegulationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_default_photo")
    nullableBooleanAdapter.toJson(writer, value_._isDefaultPhoto)
    writer.endObject()
  }
}
