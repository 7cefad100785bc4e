/*
 * Converts UserSelfVerification to and from a JSON object whose only key, "photo", holds a nested
 * object handled by the Moshi adapter for UserSelfVerificationData. Decoding tracks in mask0
 * whether "photo" appeared. If it did, the ordinary constructor is called; otherwise a reflective
 * constructor taking the mask and a marker is used, so the class's default for _photo applies.
 * That constructor is found once and kept in a volatile field for later calls.
 */
package com.jallelor.cupist.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [UserSelfVerification].
 */
@Suppress("DEPRECATION", "unused")
public class UserSelfVerificationJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserSelfVerification>() {
  private val options: JsonReader.Options = JsonReader.Options.of("photo")

  /**
   * Resolved from the Moshi instance when this adapter is built, so nested objects follow whatever
   * adapter Moshi holds for that type.
   */
  private val nullableUserSelfVerificationDataAdapter: JsonAdapter<UserSelfVerificationData?> =
      moshi.adapter(UserSelfVerificationData::class.java, emptySet(), "_photo")

  @Volatile
  private var constructorRef: Constructor<UserSelfVerification>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserSelfVerification)"

  override fun fromJson(reader: JsonReader): UserSelfVerification {
    var _photo: UserSelfVerificationData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _photo
          _photo = nullableUserSelfVerificationDataAdapter.fromJson(reader)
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
    if (mask0 == 0xfffffffe.toInt()) {
      return UserSelfVerification(
          _photo = _photo
      )
    } else {
      val localConstructor: Constructor<UserSelfVerification>? = constructorRef
      val constructorToUse =
          localConstructor ?: UserSelfVerification::class.java.getDeclaredConstructor(
              com.jallelor.cupist.user.data.UserSelfVerificationData::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // Passes mask0 unchanged, which is -1 when "photo" was absent, and null in the marker slot.
      return constructorToUse.newInstance(_photo, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: UserSelfVerification?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("photo")
    nullableUserSelfVerificationDataAdapter.toJson(writer, value._photo)
    writer.endObject()
  }
}
