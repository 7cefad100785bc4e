/*
 * Reads and writes ActivateBlockRequest as a JSON object with optional "facebook" and "phone"
 * strings. fromJson records in a bit mask which keys appeared. When either key is absent, fromJson
 * builds the object through the reflective default-argument constructor, which is cached after its
 * first lookup. toJson emits both fields in a fixed order.
 */
package com.jallelor.cupist.blocking.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ActivateBlockRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ActivateBlockRequest>() {
  @Volatile
  private var constructorRef: Constructor<ActivateBlockRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("facebook", "phone")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "facebook")

  /**
   * Capacity 42 is the exact result length: 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ActivateBlockRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): ActivateBlockRequest {
    var facebook: String? = null
    var phone: String? = null
    // A set bit means that parameter was absent and should take its default; bit 0 is facebook,
    // bit 1 is phone.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            facebook = nullableStringAdapter.fromJson(reader)
            // The bit is cleared even when the JSON value is null, so an explicit null counts as
            // present.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            phone = nullableStringAdapter.fromJson(reader)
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
    // Both keys seen gives -1 & 0xfffffffe & 0xfffffffd = 0xfffffffc.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ActivateBlockRequest(
          facebook = facebook,
          phone = phone
      )
    } else {
      // With only "phone" seen, mask0 is 0xfffffffd; bit 0 stays set, so the constructor fills
      // facebook with its default.
      val localConstructor = this.constructorRef ?:
          ActivateBlockRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }

      return localConstructor.newInstance(
          facebook,
          phone,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ActivateBlockRequest?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("facebook")
    nullableStringAdapter.toJson(writer, value_.facebook)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }
}
