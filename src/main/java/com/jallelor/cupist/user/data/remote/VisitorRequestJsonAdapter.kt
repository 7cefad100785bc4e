/*
 * Reads and writes VisitorRequest as a JSON object with one nullable "path" string, skipping any
 * other keys on input.
 */
package com.jallelor.cupist.user.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [VisitorRequest].
 */
@Suppress("DEPRECATION", "unused")
class VisitorRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VisitorRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("path")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "path")

  override fun toString(): String = "GeneratedJsonAdapter(VisitorRequest)"

  override fun fromJson(reader: JsonReader): VisitorRequest {
    // Since path has no default value, a missing key simply leaves it null, and no mask or
    // reflective constructor is needed.
    var path: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> path = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VisitorRequest(
        path = path
    )
  }

  override fun toJson(writer: JsonWriter, value: VisitorRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The "path" name is always written; when the value is null, the writer's serializeNulls
    // setting decides whether it appears in the output.
    writer.beginObject()
    writer.name("path")
    nullableStringAdapter.toJson(writer, value.path)
    writer.endObject()
  }
}
