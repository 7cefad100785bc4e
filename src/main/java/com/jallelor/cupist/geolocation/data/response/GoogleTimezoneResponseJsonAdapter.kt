/*
 * Converts the timezone JSON object, with its five keys dstOffset, rawOffset, status, timeZoneId
 * and timeZoneName, to GoogleTimezoneResponse and back. fromJson records every key it reads by
 * clearing a bit in a mask; if all five appear, the primary constructor is called directly, and
 * otherwise a cached reflective constructor applies the class's defaults to the missing ones.
 * toJson writes the stored nullable values, not the non-null getters.
 */
package com.jallelor.cupist.geolocation.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GoogleTimezoneResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GoogleTimezoneResponse>() {
  /**
   * Options index n corresponds to mask bit n, from dstOffset at 0 to timeZoneName at 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dstOffset", "rawOffset", "status",
      "timeZoneId", "timeZoneName")

  /**
   * Uses the boxed Integer type so that JSON null can be read; this one adapter serves both offset
   * fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "_dstOffset")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "_status")

  @Volatile
  private var constructorRef: Constructor<GoogleTimezoneResponse>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GoogleTimezoneResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GoogleTimezoneResponse {
    var _dstOffset: Int? = null
    var _rawOffset: Int? = null
    var _status: String? = null
    var _timeZoneId: String? = null
    var _timeZoneName: String? = null
    // Every set bit marks a field not yet seen, and a duplicate key simply overwrites the earlier
    // value.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _dstOffset = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and (1.inv())
        }
        1 -> {
          _rawOffset = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and (1 shl 1).inv()
        }
        2 -> {
          _status = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (1 shl 2).inv()
        }
        3 -> {
          _timeZoneId = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (1 shl 3).inv()
        }
        4 -> {
          _timeZoneName = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (1 shl 4).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 means the low five bits are cleared. For example, {"status":"OK"} leaves -1 with bit 2
    // cleared, which is -5; bits 0, 1, 3 and 4 remain set, so the constructor supplies offsets of
    // 0 and "" for both ids.
    if (_mask0 == -32) {
      return GoogleTimezoneResponse(_dstOffset, _rawOffset, _status, _timeZoneId, _timeZoneName)
    } else {
      // Some properties were absent: the synthetic constructor applies their default values.
      val localConstructor: Constructor<GoogleTimezoneResponse> = this.constructorRef ?:
          GoogleTimezoneResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(_dstOffset, _rawOffset, _status, _timeZoneId, _timeZoneName,
          _mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, response: GoogleTimezoneResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the stored values, so a null field goes out as null, or is dropped if the writer does
    // not serialize nulls, rather than as 0 or "".
    writer.beginObject()
    writer.name("dstOffset")
    nullableIntAdapter.toJson(writer, response._dstOffset)
    writer.name("rawOffset")
    nullableIntAdapter.toJson(writer, response._rawOffset)
    writer.name("status")
    nullableStringAdapter.toJson(writer, response._status)
    writer.name("timeZoneId")
    nullableStringAdapter.toJson(writer, response._timeZoneId)
    writer.name("timeZoneName")
    nullableStringAdapter.toJson(writer, response._timeZoneName)
    writer.endObject()
  }
}
