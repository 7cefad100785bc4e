/*
 * Maps a JSON object with a single "data" key to and from NearbyParticipationCountResponse,
 * handing the nested value to the adapter Moshi supplies for NearbyParticipationCountData. Reading
 * walks every key of the object, keeps the "data" value and skips the rest; writing always emits
 * the "data" name.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NearbyParticipationCountResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NearbyParticipationCountResponse>() {
  /**
   * selectName returns 0 for "data" and -1 for any other key, which picks the branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<NearbyParticipationCountData> =
      moshi.adapter(NearbyParticipationCountData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): NearbyParticipationCountResponse {
    reader.beginObject()

    var data: NearbyParticipationCountData? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader)
        -1 -> {
          // A -1 result leaves the name unread, so both the name and its value are skipped before
          // the next hasNext check.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    return NearbyParticipationCountResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: NearbyParticipationCountResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()

    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * Capacity 54 is the exact length of the built string: 21 for "GeneratedJsonAdapter(", 32 for
   * the class name, 1 for ')'.
   */
  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("NearbyParticipationCountResponse").append(')')
  }
}
