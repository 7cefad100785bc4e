/*
 * Reads and writes NotificationSetResponse as a JSON object with one "result" key, whose value
 * goes through a nullable string adapter. While reading, fromJson records in a bit mask whether
 * "result" appeared. If it did, the primary constructor is called directly. Otherwise a reflected
 * constructor receives the mask, so the declared default of "" applies. toJson writes the raw
 * nullable field rather than the non-null getter.
 */
package com.jallelor.cupist.setting.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationSetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationSetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "_result")

  /**
   * The reflected constructor is looked up only once and then shared by later fromJson calls.
   */
  @Volatile
  private var constructorRef: Constructor<NotificationSetResponse>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("NotificationSetResponse").append(')') }

  override fun fromJson(reader: JsonReader): NotificationSetResponse? {
    var _result: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _result
          _result = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks "result" as read, even when its JSON value was null.
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffffe is -1 with only bit 0 cleared, so this branch runs exactly when
    // "result" was present.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set
      return NotificationSetResponse(
          _result = _result
      )
    }
    // The reflected constructor takes the value, the mask and a marker argument, and it uses the
    // default for each parameter whose mask bit is still set.
    val localConstructor: Constructor<NotificationSetResponse> = this.constructorRef ?:
        NotificationSetResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        _result,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, response: NotificationSetResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    nullableStringAdapter.toJson(writer, response._result)
    writer.endObject()
  }
}
