/*
 * Converts PingResponse to and from a JSON object with "data" and "meta" keys, using one shared
 * adapter for string-keyed maps of arbitrary values. Reading matches each key against a prebuilt
 * name list, skips unknown keys and leaves absent keys null. Writing always emits both keys and
 * passes each map, null included, to the map adapter.
 */
package com.jallelor.cupist.network.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PingResponse>() {
  /**
   * The order of these names gives the indices that fromJson switches on: 0 for "data", 1 for
   * "meta".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

  private val mapAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Object::class.java), emptySet(),
      "data")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PingResponse").append(')') }

  override fun fromJson(reader: JsonReader): PingResponse {
    reader.beginObject()
    var data: Map<String, Any>? = null
    var meta: Map<String, Any>? = null
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, so the loop consumes exactly one name
      // and one value on every pass.
      when (reader.selectName(options)) {
        0 -> data = mapAdapter.fromJson(reader)
        1 -> meta = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PingResponse(
        data = data,
        meta = meta
    )
  }

  override fun toJson(writer: JsonWriter, value: PingResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    mapAdapter.toJson(writer, value.data)
    writer.name("meta")
    mapAdapter.toJson(writer, value.meta)
    writer.endObject()
  }
}
