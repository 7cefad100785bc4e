/*
 * Reads and writes SelfVerificationList JSON through Moshi, passing each of the three entries to
 * one shared SelfVerification adapter. fromJson records which keys appeared in a bitmask. When all
 * three appeared it calls the plain constructor; otherwise it uses a reflective constructor that
 * fills in defaults. toJson writes all three fields back in a fixed order.
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SelfVerificationListJsonAdapter(moshi: Moshi) : JsonAdapter<SelfVerificationList>() {
  private val options = JsonReader.Options.of("company", "job", "photo")

  private val selfVerificationAdapter: JsonAdapter<SelfVerification> =
      moshi.adapter(SelfVerification::class.java, emptySet(), "_company")

  /**
   * The reflective constructor is cached after its first lookup, and volatile lets other threads
   * see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<SelfVerificationList>? = null

  override fun fromJson(reader: JsonReader): SelfVerificationList {
    var _company: SelfVerification? = null
    var _job: SelfVerification? = null
    var _photo: SelfVerification? = null
    // Starts with every bit set, and each key read clears its bit, so the bits still set mark
    // parameters left to their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          _company = selfVerificationAdapter.fromJson(reader)
          // A key present with a JSON null still clears its bit, so _company stays null and only
          // the company property falls back.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          _job = selfVerificationAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          _photo = selfVerificationAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 1, 2 and 4 cleared, meaning all three keys were read. If only job was
    // present, mask0 is -3, so company and photo get their defaults.
    if (mask0 == -8) {
      return SelfVerificationList(_company, _job, _photo)
    } else {
      return (constructorRef ?: SelfVerificationList::class.java.getDeclaredConstructor(SelfVerification::class.java, SelfVerification::class.java, SelfVerification::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also({ constructorRef = it })).newInstance(_company, _job, _photo, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: SelfVerificationList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("company")
    // Writes the raw nullable fields, not the fallback properties.
    selfVerificationAdapter.toJson(writer, value._company)
    writer.name("job")
    selfVerificationAdapter.toJson(writer, value._job)
    writer.name("photo")
    selfVerificationAdapter.toJson(writer, value._photo)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SelfVerificationList)"
}
