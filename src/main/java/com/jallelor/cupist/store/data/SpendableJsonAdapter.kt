/*
 * Converts Spendable to and from a JSON object keyed "is_spendable", passing the flag to a
 * nullable Boolean adapter taken from the given Moshi; unknown keys are skipped.
 */
package com.jallelor.cupist.store.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpendableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Spendable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_spendable")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "_isSpendable")

  @Volatile
  private var constructorRef: Constructor<Spendable>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Spendable").append(')')
    }

  override fun fromJson(reader: JsonReader): Spendable {
    var _isSpendable: Boolean? = null
    // All bits start set; reading "is_spendable" clears bit 0 to record that the parameter was
    // supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _isSpendable = nullableBooleanAdapter.fromJson(reader)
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
    // Example: {"is_spendable":true} leaves mask0 at -2 (0xfffffffe) and calls Spendable(true); an
    // explicit null also comes here, so isSpendable is false.
    return if (mask0 == 0xfffffffe.toInt()) {
      Spendable(
          _isSpendable
      )
    } else {
      // For {} mask0 stays -1, and the constructor taking the mask fills in the default false; it
      // is found by reflection once and then cached.
      val localConstructor: Constructor<Spendable> = this.constructorRef ?:
          Spendable::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          _isSpendable,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Spendable?) {
    // Null input is rejected, so callers that must write nulls have to wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_spendable")
    nullableBooleanAdapter.toJson(writer, value_._isSpendable)
    writer.endObject()
  }
}
