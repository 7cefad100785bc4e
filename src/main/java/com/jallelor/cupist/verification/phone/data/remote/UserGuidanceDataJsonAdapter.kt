/*
 * Parses and writes UserGuidanceData, keeping the class's Kotlin default for
 * forced_register_phone_number when that key is absent. fromJson records in a bit mask whether the
 * key was seen. If it was, the primary constructor receives the parsed value unchanged. If not,
 * the default-arguments constructor is found by reflection, cached in constructorRef, and told
 * through the mask to apply the default. toJson always writes the single key.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [UserGuidanceData].
 */
class UserGuidanceDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserGuidanceData>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("forced_register_phone_number")

  private val forcedRegisterPhoneNumberAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "forcedRegisterPhoneNumber")

  override fun toString(): String {
    val stringBuilder = StringBuilder(38)
    stringBuilder.append("GeneratedJsonAdapter(").append("UserGuidanceData").append(')')
    return stringBuilder.toString()
  }

  override fun fromJson(reader: JsonReader): UserGuidanceData {
    var forcedRegisterPhoneNumber: Boolean? = null

    // Bit 0 is cleared once the field was read; a set bit makes the constructor use its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          forcedRegisterPhoneNumber = forcedRegisterPhoneNumberAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A value of -2 means bit 0 was cleared, so the key was read. For example,
    // {"forced_register_phone_number":null} yields null here, while {} keeps mask0 at -1 and takes
    // the other branch, giving false.
    if (mask0 == -2) {
      return UserGuidanceData(
        forcedRegisterPhoneNumber,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val constructor: Constructor<UserGuidanceData> = this.constructorRef ?: UserGuidanceData::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructor.newInstance(
        forcedRegisterPhoneNumber,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserGuidanceData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("forced_register_phone_number")
    forcedRegisterPhoneNumberAdapter.toJson(writer, value.forcedRegisterPhoneNumber)
    writer.endObject()
  }

  /**
   * Volatile, so a constructor cached by one thread is visible to others. Concurrent first calls
   * may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<UserGuidanceData>? = null
}
