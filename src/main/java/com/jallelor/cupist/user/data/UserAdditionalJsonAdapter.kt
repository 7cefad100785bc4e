/*
 * Converts UserAdditional to and from a JSON object with the keys id and context, both as nullable
 * strings. fromJson records in a bitmask which keys it saw, then calls either the plain
 * constructor or the default-argument constructor, found by reflection and cached in
 * constructorRef, so absent keys take the class's defaults.
 */
package com.jallelor.cupist.user.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserAdditionalJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserAdditional>() {
  /**
   * selectName returns 0 for id, 1 for context and -1 for any other key, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "context")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "_id")

  @Volatile
  private var constructorRef: Constructor<UserAdditional>? = null

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("UserAdditional").append(')')
  }

  override fun fromJson(reader: JsonReader): UserAdditional {
    var _id: String? = null
    var _context: String? = null
    // All bits start set; a cleared bit marks a key that was present, even when its value was
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          _context = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys were seen only when bits 0 and 1 are both cleared; reading only id leaves
    // 0xfffffffe, so the else branch passes that mask and context takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      UserAdditional(
        _id = _id,
        _context = _context
      )
    } else {
      val localConstructor: Constructor<UserAdditional> = this.constructorRef ?:
          UserAdditional::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
        _id,
        _context,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserAdditional?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value._id)
    writer.name("context")
    nullableStringAdapter.toJson(writer, value._context)
    writer.endObject()
  }
}
