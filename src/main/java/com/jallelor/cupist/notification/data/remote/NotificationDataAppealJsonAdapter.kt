/*
 * Converts NotificationDataAppeal to and from a JSON object with "id", "attachment_picture_small"
 * and "up_count" keys. It uses one nullable string adapter for both text fields and a boxed Int
 * adapter for the count. Reading records in a bit mask which keys appeared. When all three keys
 * were seen, it calls the primary constructor directly; otherwise it calls the Kotlin synthetic
 * defaults constructor by reflection, so absent fields get their declared defaults rather than
 * null. That constructor is looked up once and cached. Writing emits the raw underscore fields,
 * not the derived properties.
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class NotificationDataAppealJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationDataAppeal>() {
  /**
   * The order of these names gives the indices 0, 1 and 2 that fromJson switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attachment_picture_small",
      "up_count")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "_id")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "_upCount")

  /**
   * Volatile, so a constructor cached by one thread is visible to others; two threads that race
   * merely look it up twice.
   */
  @Volatile
  private var constructorCache:
      Constructor<NotificationDataAppeal>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NotificationDataAppeal").append(')') }

  override fun fromJson(reader: JsonReader): NotificationDataAppeal {
    reader.beginObject()
    var id: String? = null
    var attachmentPictureSmall: String? = null
    var upCount: Int? = null
    // The mask starts as all ones, and each key that is seen clears its bit: 0x1 for id, 0x2 for
    // the picture, 0x4 for the count. If only "id" and "up_count" arrive, the mask becomes
    // 0xFFFFFFFA.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          attachmentPictureSmall = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          upCount = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 means the low three bits are all cleared, so every key was present. A key present
    // with a JSON null value still clears its bit, so that field stays null instead of taking its
    // default.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NotificationDataAppeal(
          _id = id,
          _attachmentPictureSmall = attachmentPictureSmall,
          _upCount = upCount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NotificationDataAppeal> =
          this.constructorCache ?:
          NotificationDataAppeal::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache =
              it }
      // The mask is passed as the defaults bitmask, and each set bit makes the constructor use
      // that parameter's default. With 0xFFFFFFFA, bit 0x2 is set, so _attachmentPictureSmall
      // becomes "". The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          attachmentPictureSmall,
          upCount,
          mask0,
          null
      )
    }
  }

  /**
   * Null fields are passed to the adapters as they are, so a null _id is written as JSON null
   * rather than "".
   */
  override fun toJson(writer: JsonWriter, value: NotificationDataAppeal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value._id)
    writer.name("attachment_picture_small")
    stringAdapter.toJson(writer, value._attachmentPictureSmall)
    writer.name("up_count")
    integerAdapter.toJson(writer, value._upCount)
    writer.endObject()
  }
}
