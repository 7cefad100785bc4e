/*
 * Reads and writes LastActivityAtResponse, whose single "data" field is a list of LastActivityAt
 * decoded through a Moshi list adapter. While reading, a bit mask records which fields appeared.
 * If "data" was read, the plain constructor is called. Otherwise Kotlin's default-argument
 * constructor is found by reflection, cached and given the mask, so the declared empty-list
 * default applies. An explicit JSON null still counts as read and yields null.
 */
package com.jallelor.cupist.rating.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LastActivityAtResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LastActivityAtResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfLastActivityAtAdapter: JsonAdapter<List<LastActivityAt>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LastActivityAt::class.java),
      emptySet(), "data")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("LastActivityAtResponse").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<LastActivityAtResponse>? = null

  public override fun fromJson(reader: JsonReader): LastActivityAtResponse {
    var data: List<LastActivityAt>? = null
    // All bits start set, and reading a field clears its bit, so a bit still set means that
    // parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableListOfLastActivityAtAdapter.fromJson(reader)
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
    // Every parameter was read, so no defaults are needed.
    if (mask0 == 0xfffffffe.toInt()) {
      return LastActivityAtResponse(
          data = data,
      )
    }
    // The reflective lookup runs once and is stored in the volatile field. The constructor takes
    // the parameters, then the mask as an int, then a marker passed as null.
    val localConstructor: Constructor<LastActivityAtResponse> = this.constructorRef ?:
        LastActivityAtResponse::class.java.getDeclaredConstructor(
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { this.constructorRef = it }
    return localConstructor.newInstance(
        data,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: LastActivityAtResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfLastActivityAtAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
