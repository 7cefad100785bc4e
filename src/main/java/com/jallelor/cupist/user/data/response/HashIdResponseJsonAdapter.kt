/*
 * Reads and writes HashIdResponse as a JSON object with the single key hashed_id, using a nullable
 * String adapter from the supplied Moshi. While reading, a bitmask records whether the key
 * appeared. A present key builds the object directly. An absent key goes through the Kotlin
 * default-argument constructor so the class default applies. That constructor is found by
 * reflection once and then cached.
 */
package com.jallelor.cupist.user.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HashIdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HashIdResponse>() {
  /**
   * Index 0 maps to hashed_id, and selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hashed_id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "hashedId")

  @Volatile
  private var constructorRef: Constructor<HashIdResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(HashIdResponse)"

  override fun fromJson(reader: JsonReader): HashIdResponse {
    var hashedId: String? = null
    // Bit 0 stays set while hashed_id is absent, so the default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hashedId = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so hashedId becomes null instead of the
          // default.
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
    // Example: once hashed_id is read, mask0 is -1 and 0xfffffffe, which equals 0xfffffffe, so the
    // plain constructor runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return HashIdResponse(
          hashedId = hashedId
      )
    } else {
      // The parameters are the field, the default bitmask and the marker, which is passed as null.
      val localConstructor: Constructor<HashIdResponse> = this.constructorRef
          ?: HashIdResponse::class.java.getDeclaredConstructor(
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      return localConstructor.newInstance(
          hashedId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: HashIdResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hashed_id")
    nullableStringAdapter.toJson(writer, value.hashedId)
    writer.endObject()
  }
}
