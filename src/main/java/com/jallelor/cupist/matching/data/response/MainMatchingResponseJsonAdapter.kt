/*
 * Converts MainMatchingResponse to and from JSON. fromJson reads the three keys in any order and
 * records in a bitmask which ones appeared. It then builds the object with either the plain
 * constructor or the defaults constructor. toJson always writes all three keys from the raw
 * nullable fields.
 */
package com.jallelor.cupist.matching.data.response

import com.jallelor.cupist.matching.data.Introduction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MainMatchingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MainMatchingResponse>() {
  /**
   * Key order fixes the indexes selectName returns: 0 for top, 1 for bottom, 2 for target.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("top_introductions",
      "bottom_introductions", "target_introductions")

  /**
   * One adapter serves all three fields because they share the type List<Introduction>?.
   */
  private val nullableListOfIntroductionAdapter:
      JsonAdapter<List<Introduction>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Introduction::class.java), emptySet(), "_top")

  /**
   * Looked up by reflection the first time it is needed, then cached; a racing lookup only repeats
   * the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<MainMatchingResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MainMatchingResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): MainMatchingResponse {
    var _top: List<Introduction>? = null
    var _bottom: List<Introduction>? = null
    var _target: List<Introduction>? = null
    // Starts with every bit set, and each key present clears its bit (bit 0 top, bit 1 bottom, bit
    // 2 target), even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _top = nullableListOfIntroductionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          _bottom = nullableListOfIntroductionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          _target = nullableListOfIntroductionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of 0xfffffff8 means all three keys were seen, so no defaults are needed.
    if (mask0 == 0xfffffff8.toInt()) {
      return MainMatchingResponse(
        _top = _top,
        _bottom = _bottom,
        _target = _target
      )
    }
    // Otherwise the Kotlin defaults constructor receives the mask, and each set bit makes that
    // parameter take its mutableListOf() default. For example, only top present gives 0xfffffffe,
    // so bottom and target come out empty.
    val localConstructor: Constructor<MainMatchingResponse> = this.constructorRef ?:
        MainMatchingResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      _top,
      _bottom,
      _target,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MainMatchingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("top_introductions")
    nullableListOfIntroductionAdapter.toJson(writer, value_._top)
    writer.name("bottom_introductions")
    nullableListOfIntroductionAdapter.toJson(writer, value_._bottom)
    writer.name("target_introductions")
    nullableListOfIntroductionAdapter.toJson(writer, value_._target)
    writer.endObject()
  }
}
