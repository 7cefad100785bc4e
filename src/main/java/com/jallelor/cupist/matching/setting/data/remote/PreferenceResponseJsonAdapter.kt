/*
 * Reads and writes PreferenceResponse as a JSON object with a single data key, handing the nested
 * object to the PreferenceData adapter obtained from Moshi. A bit mask tracks whether the key was
 * read. That choice picks between the plain constructor and the default-argument one.
 */
package com.jallelor.cupist.matching.setting.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreferenceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<PreferenceData?> = moshi.adapter(PreferenceData::class.java,
      emptySet(), "data")

  /**
   * Filled on the first response that lacks the data key and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<PreferenceResponse>? = null

  override fun fromJson(reader: JsonReader): PreferenceResponse {
    var `data`: PreferenceData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            `data` = dataAdapter.fromJson(reader)
            // Clear bit 0: data was present.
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
    // A present key, even one holding JSON null, clears bit 0, and its value is used as read. An
    // absent key leaves mask0 at -1, so the constructor builds PreferenceData() itself.
    return if (mask0 == 0xfffffffe.toInt()) {
      PreferenceResponse(
          `data` = `data`
      )
    } else {
      val localConstructor: Constructor<PreferenceResponse> = this.constructorRef ?:
          PreferenceResponse::class.java.getDeclaredConstructor(PreferenceData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          `data`,
          mask0,
          null
      )
    }
  }

  /**
   * The data name is always written, and with a null value the writer's serializeNulls setting
   * decides whether it appears in the output.
   */
  override fun toJson(writer: JsonWriter, value: PreferenceResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.`data`)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PreferenceResponse").append(')')
    }
}
