/*
 * Converts RatingUserJoinReview to and from JSON with Moshi. fromJson reads each known key as a
 * nullable string and records in a bitmask which keys appeared. When all four appeared it calls
 * the plain constructor; otherwise it calls a reflective one that fills Kotlin defaults for the
 * rest. toJson writes the raw underscore properties under the same keys.
 */
package com.jallelor.cupist.rating.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RatingUserJoinReviewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RatingUserJoinReview>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id",
      "is_confirm", "is_hidden")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "_id")

  /**
   * Holds the reflective constructor after the first partial object, so later ones reuse the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RatingUserJoinReview>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RatingUserJoinReview)"

  override fun fromJson(reader: JsonReader): RatingUserJoinReview {
    var _id: String? = null
    var _userId: String? = null
    var _isConfirm: String? = null
    var _isHidden: String? = null
    // A cleared bit marks a field that was present in the JSON; set bits fall back to defaults
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _id = nullableStringAdapter.fromJson(reader)
          // Each key clears its own bit: id clears bit 0, user_id bit 1, is_confirm bit 2 and
          // is_hidden bit 3.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          _userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          _isConfirm = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          _isHidden = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Skips unknown keys together with their values, so the loop stays on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"is_confirm":"Y"} clears only bit 2, leaving 0xfffffffb. The else branch then
    // runs, and id, user_id and is_hidden get their declared defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      RatingUserJoinReview(
          _id = _id,
          _userId = _userId,
          _isConfirm = _isConfirm,
          _isHidden = _isHidden
      )
    } else {
      val localConstructor: Constructor<RatingUserJoinReview> = this.constructorRef ?:
          RatingUserJoinReview::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells this constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter.
      localConstructor.newInstance(
          _id,
          _userId,
          _isConfirm,
          _isHidden,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RatingUserJoinReview?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Writes the raw values, not the normalized ones, so a null that was read in reaches the
    // writer as null rather than "" or "N".
    nullableStringAdapter.toJson(writer, value._id)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value._userId)
    writer.name("is_confirm")
    nullableStringAdapter.toJson(writer, value._isConfirm)
    writer.name("is_hidden")
    nullableStringAdapter.toJson(writer, value._isHidden)
    writer.endObject()
  }
}
