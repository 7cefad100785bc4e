/*
 * Reads and writes AdditionalIntroductionMeta as a JSON object with a single minimum_limit key
 * through Moshi. fromJson walks the object, matches names against options, skips unknown ones, and
 * records in mask0 whether the key appeared. toJson always writes the key through the nullable Int
 * adapter.
 */
package com.jallelor.cupist.matching.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdditionalIntroductionMetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdditionalIntroductionMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("minimum_limit")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minimumLimit")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AdditionalIntroductionMeta").append(')') }

  public override fun fromJson(reader: JsonReader): AdditionalIntroductionMeta {
    var minimumLimit: Int? = null
    // Every bit starts set, and clearing bit 0 means minimum_limit was read, so an explicit JSON
    // null stays null instead of becoming 16.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // minimumLimit
          minimumLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 1.inv() is -2, meaning the key was present, so the plain constructor runs; otherwise bit 0
    // is still set and the defaults constructor substitutes 16.
    return if (mask0 == 1.inv()) {
      AdditionalIntroductionMeta(
          minimumLimit = minimumLimit
      )
    } else {
      // The reflective constructor lookup is stored in the volatile constructorRef so that later
      // parses reuse it.
      val localConstructor: Constructor<AdditionalIntroductionMeta> = this.constructorRef ?:
          AdditionalIntroductionMeta::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          minimumLimit,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: AdditionalIntroductionMeta?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minimum_limit")
    nullableIntAdapter.toJson(writer, value.minimumLimit)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<AdditionalIntroductionMeta>? = null
}
