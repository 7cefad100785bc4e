/*
 * Maps UserPropertiesResponse to and from a JSON object keyed "data", exposing that value as the
 * userProperties map through Moshi's Map<String, Any> adapter. Other keys are skipped when
 * reading, and writing emits only "data".
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserPropertiesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserPropertiesResponse>() {
  /**
   * Only index 0 exists, so any other name selects -1 and is skipped together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val userPropertiesAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "userProperties")

  override fun fromJson(reader: JsonReader): UserPropertiesResponse {
    reader.beginObject()
    // Left null if "data" never appears, which the nullable constructor parameter accepts.
    var userProperties: Map<String, Any>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userProperties = userPropertiesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserPropertiesResponse(
        userProperties = userProperties
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserPropertiesResponse?) {
    // Rejects a null response, so wrap this adapter with nullSafe() to write JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    userPropertiesAdapter.toJson(writer, value_.userProperties)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UserPropertiesResponse").append(')')
    }
}
