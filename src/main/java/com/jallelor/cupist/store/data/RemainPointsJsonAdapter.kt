/*
 * Converts RemainPoints to and from a JSON object keyed "remains", passing the number to a
 * nullable Int adapter taken from the given Moshi; unknown keys are skipped.
 */
package com.jallelor.cupist.store.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemainPointsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemainPoints>() {
  private val options: JsonReader.Options = JsonReader.Options.of("remains")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "_remains")

  @Volatile
  private var constructorRef: Constructor<RemainPoints>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RemainPoints").append(')')
    }

  override fun fromJson(reader: JsonReader): RemainPoints {
    var _remains: Int? = null
    // Every bit starts set; reading "remains" clears bit 0 to record that the parameter was
    // supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _remains = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"remains":5} leaves mask0 at -2 (0xfffffffe), so RemainPoints(5) is called; an
    // explicit null also lands here, giving remains 0.
    return if (mask0 == 0xfffffffe.toInt()) {
      RemainPoints(
          _remains
      )
    } else {
      // For {} mask0 stays -1, and the constructor taking the mask applies the default 0; it is
      // looked up by reflection once and cached in the volatile field.
      val localConstructor: Constructor<RemainPoints> = this.constructorRef ?:
          RemainPoints::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          _remains,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RemainPoints?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remains")
    // Writes the raw _remains, so a null stays null in the output.
    nullableIntAdapter.toJson(writer, value_._remains)
    writer.endObject()
  }
}
