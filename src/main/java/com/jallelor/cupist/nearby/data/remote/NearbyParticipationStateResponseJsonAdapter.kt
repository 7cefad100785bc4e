/*
 * Reads and writes NearbyParticipationStateResponse as an object with one "data" key, delegating
 * the inner object to the NearbyParticipationStateData adapter obtained from Moshi. Unknown keys
 * are skipped on read, and a missing "data" leaves the property null.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NearbyParticipationStateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NearbyParticipationStateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<NearbyParticipationStateData> =
      moshi.adapter(NearbyParticipationStateData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): NearbyParticipationStateResponse {
    reader.beginObject()

    // Remains null unless "data" is found; if "data" repeats, the last value read wins.
    var data: NearbyParticipationStateData? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    return NearbyParticipationStateResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: NearbyParticipationStateResponse?) {
    // Only the top-level value must be non-null; a null data property is still handed to
    // dataAdapter after the "data" name.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()

    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * 54 = 21 + 32 + 1, the length of "GeneratedJsonAdapter(NearbyParticipationStateResponse)".
   */
  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("NearbyParticipationStateResponse").append(')')
  }
}
