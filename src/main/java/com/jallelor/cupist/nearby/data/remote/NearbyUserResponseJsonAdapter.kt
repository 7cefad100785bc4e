/*
 * Converts between NearbyUserResponse and a JSON object whose "data" key holds an array of nearby
 * users. Each array element is decoded by the NearbyUserData adapter through a list adapter Moshi
 * builds; other keys are skipped.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NearbyUserResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NearbyUserResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * The parameterized List<NearbyUserData> type lets Moshi build a list adapter that sends each
   * element through the NearbyUserData adapter.
   */
  private val dataAdapter: JsonAdapter<List<NearbyUserData>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, NearbyUserData::class.java), emptySet(), "data")

  override fun fromJson(reader: JsonReader): NearbyUserResponse {
    reader.beginObject()

    // Stays null when "data" is absent, unlike "data": [], which gives an empty list.
    var data: List<NearbyUserData>? = null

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

    return NearbyUserResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: NearbyUserResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()

    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * 40 = 21 + 18 + 1, the length of "GeneratedJsonAdapter(NearbyUserResponse)".
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("NearbyUserResponse").append(')')
  }
}
