/*
 * Converts OpponentResponse to and from JSON with Moshi, reading only the data key. fromJson
 * records in a bit mask whether data appeared. If it did, fromJson calls the primary constructor.
 * If it did not, it calls the constructor variant that takes the mask, so the Kotlin default
 * Opponent() applies. toJson writes the raw _data field, not the non-null data property.
 */
package com.jallelor.cupist.chat.data.response

import com.jallelor.cupist.chat.data.Opponent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class OpponentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpponentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableOpponentAdapter: JsonAdapter<Opponent?> =
      moshi.adapter(Opponent::class.java, emptySet(), "_data")

  @Volatile
  private var constructorRef: Constructor<OpponentResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OpponentResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): OpponentResponse {
    var _data: Opponent? = null
    // All bits set mean every parameter takes its default. Bit 0 is cleared once data is read,
    // even when the value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          _data = this.nullableOpponentAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1, clearing bit 0 gives -2, which means data was present. Its value, null
    // included, is then passed straight to the constructor.
    return if (mask0 == -2) {
      OpponentResponse(
          _data = _data
      )
    } else {
      val localConstructorRef = this.constructorRef
              ?: OpponentResponse::class.java.getDeclaredConstructor(Opponent::class.java, Int::
          class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructorRef.newInstance(_data, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OpponentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    this.nullableOpponentAdapter.toJson(writer, value_._data)
    writer.endObject()
  }
}
