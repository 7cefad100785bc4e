/*
 * Reads and writes RatingResultResponse from a JSON object with "users", "upper_level" and
 * "lower_level". While reading, a bit mask tracks which keys appeared. If all three did, the plain
 * constructor is used. Otherwise a default-argument constructor, found by reflection and cached,
 * fills in the declared defaults for the missing keys. Writing emits the raw underscore fields,
 * not the derived tiers.
 */
package com.jallelor.cupist.rating.data.remote

import com.jallelor.cupist.rating.data.RatingUser
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RatingResultResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RatingResultResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("users", "upper_level",
      "lower_level")

  private val nullableRatingUserAdapter: JsonAdapter<RatingUser?> = moshi.adapter(RatingUser::class.java,
      emptySet(), "_user")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "_upperLevel")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RatingResultResponse").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<RatingResultResponse>? = null

  public override fun fromJson(reader: JsonReader): RatingResultResponse {
    var _user: RatingUser? = null
    var _upperLevel: Int? = null
    var _lowerLevel: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key returns -1, and selectName leaves its name unread, so skipName must come
      // before skipValue.
      when (reader.selectName(options)) {
        0 -> {
          _user = nullableRatingUserAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          _upperLevel = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          _lowerLevel = nullableIntAdapter.fromJson(reader)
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
    // Every parameter was read, so no defaults are needed.
    if (mask0 == 0xfffffff8.toInt()) {
      return RatingResultResponse(
          _user = _user,
          _upperLevel = _upperLevel,
          _lowerLevel = _lowerLevel,
      )
    }
    // Example: if only "users" and "lower_level" are present, the mask is 0xfffffffa. Bit 1 stays
    // set, so this path runs and _upperLevel gets its default of 0. An explicit null for
    // "upper_level" would clear the bit and keep null.
    val localConstructor: Constructor<RatingResultResponse> = this.constructorRef ?:
        RatingResultResponse::class.java.getDeclaredConstructor(
        RatingUser::class.java,
        Int::class.javaObjectType,
        Int::class.javaObjectType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { this.constructorRef = it }
    return localConstructor.newInstance(
        _user,
        _upperLevel,
        _lowerLevel,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: RatingResultResponse?) {
    // A null response object is rejected here. Null fields inside are written through nullValue,
    // so the writer's serializeNulls setting decides whether those keys appear.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users")
    nullableRatingUserAdapter.toJson(writer, value._user)
    writer.name("upper_level")
    nullableIntAdapter.toJson(writer, value._upperLevel)
    writer.name("lower_level")
    nullableIntAdapter.toJson(writer, value._lowerLevel)
    writer.endObject()
  }
}
