/*
 * Converts a JSON object holding the "join_nearby" flag to and from NearbyParticipationStateData,
 * skipping any other key while reading. NearbyParticipationStateResponseJsonAdapter asks Moshi for
 * this type when it meets "data".
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NearbyParticipationStateDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NearbyParticipationStateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("join_nearby")

  /**
   * javaObjectType gives the boxed Boolean rather than the primitive, matching the nullable
   * join_nearby property.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "join_nearby")

  override fun fromJson(reader: JsonReader): NearbyParticipationStateData {
    reader.beginObject()

    // Stays null when the key is missing, so {} yields join_nearby = null rather than an error.
    var joinNearby: Boolean? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> joinNearby = booleanAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    return NearbyParticipationStateData(
        join_nearby = joinNearby
    )
  }

  override fun toJson(writer: JsonWriter, data: NearbyParticipationStateData?) {
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()

    writer.name("join_nearby")
    booleanAdapter.toJson(writer, data.join_nearby)
    writer.endObject()
  }

  /**
   * Capacity 50 equals the built string's length: 21 + 28 + 1.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("NearbyParticipationStateData").append(')')
  }
}
