/*
 * Converts UserSelfVerificationData to and from a JSON object whose only key, "is_verified", holds
 * a nullable boolean. fromJson records in a bit mask whether the key appeared. If it did, the
 * plain constructor is called; if it was missing, a reflectively found constructor lets the class
 * apply its own default. That constructor is looked up once and cached in a volatile field shared
 * by later calls.
 */
package com.jallelor.cupist.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [UserSelfVerificationData].
 */
@Suppress("DEPRECATION", "unused")
public class UserSelfVerificationDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserSelfVerificationData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_verified")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_isVerified")

  @Volatile
  private var constructorRef: Constructor<UserSelfVerificationData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserSelfVerificationData)"

  override fun fromJson(reader: JsonReader): UserSelfVerificationData {
    var _isVerified: Boolean? = null
    // Bit 0 stays set until "is_verified" is read. A key present with a null value still clears
    // it, so null is passed explicitly rather than replaced by the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _isVerified
          _isVerified = nullableBooleanAdapter.fromJson(reader)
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
    // For input {}, mask0 stays at -1, so the else branch passes mask -1 and the class default is
    // used.
    if (mask0 == 0xfffffffe.toInt()) {
      return UserSelfVerificationData(
          _isVerified = _isVerified
      )
    } else {
      val localConstructor: Constructor<UserSelfVerificationData>? = constructorRef
      // Concurrent first calls may each look up the constructor and store it, and either stored
      // value works for later calls.
      val constructorToUse =
          localConstructor ?: UserSelfVerificationData::class.java.getDeclaredConstructor(
              java.lang.Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      return constructorToUse.newInstance(_isVerified, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: UserSelfVerificationData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_verified")
    nullableBooleanAdapter.toJson(writer, value._isVerified)
    writer.endObject()
  }
}
