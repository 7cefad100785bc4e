/*
 * Reads and writes PreferenceData as a JSON object with one desired_meetings key. fromJson records
 * in a bit mask whether the key appeared. When it did, the constructor is called directly; when it
 * did not, Kotlin's default-argument constructor is called so that the declared empty-list default
 * applies.
 */
package com.jallelor.cupist.matching.setting.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreferenceDataJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("desired_meetings")

  private val desiredMeetingsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "desiredMeetings")

  /**
   * Caches the default-argument constructor after its first reflective lookup; volatile makes the
   * stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<PreferenceData>? = null

  override fun fromJson(reader: JsonReader): PreferenceData {
    var desiredMeetings: List<String>? = null
    // All bits start set, meaning each parameter takes its default until its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            desiredMeetings = desiredMeetingsAdapter.fromJson(reader)
            // Clear bit 0: desiredMeetings was present.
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
    // With the key present, mask0 is 0xfffffffe and the value, even a JSON null, is passed
    // straight in. With the key absent, mask0 stays -1, and bit 0 makes the default-argument
    // constructor substitute arrayListOf().
    return if (mask0 == 0xfffffffe.toInt()) {
      PreferenceData(
          desiredMeetings = desiredMeetings
      )
    } else {
      // The parameter types are the list, the int mask and the marker type, matching Kotlin's
      // synthetic default-argument constructor; null is passed for the marker.
      val localConstructor: Constructor<PreferenceData> = this.constructorRef ?:
          PreferenceData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          desiredMeetings,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PreferenceData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("desired_meetings")
    desiredMeetingsAdapter.toJson(writer, value.desiredMeetings)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PreferenceData").append(')')
    }
}
