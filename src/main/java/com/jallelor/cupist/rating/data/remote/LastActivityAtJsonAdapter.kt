/*
 * Reads and writes LastActivityAt as a JSON object with "id" and "last_activity_at" string fields.
 * Reading walks the object's keys once and matches each one against a fixed options list. It skips
 * any other key along with its value, and a field that never appears stays null. Writing emits
 * both keys in a fixed order through one shared nullable string adapter.
 */
package com.jallelor.cupist.rating.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LastActivityAtJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LastActivityAt>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "last_activity_at")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LastActivityAt").append(')')
  }

  public override fun fromJson(reader: JsonReader): LastActivityAt {
    var id: String? = null
    var lastActivityAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 is "id" and 1 is "last_activity_at". A
      // repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> lastActivityAt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LastActivityAt(
        id = id,
        lastActivityAt = lastActivityAt,
    )
  }

  public override fun toJson(writer: JsonWriter, value: LastActivityAt?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("last_activity_at")
    nullableStringAdapter.toJson(writer, value.lastActivityAt)
    writer.endObject()
  }
}
