/*
 * Reads and writes ContributionsResponseLegacy as a JSON object with the keys "data" and "meta",
 * passing each value to the adapter Moshi resolves for that field's type. fromJson accepts the
 * keys in any order and skips unknown ones. toJson always writes both keys, with data first.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContributionsResponseLegacyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContributionsResponseLegacy>() {
  /**
   * Index order matters, because fromJson treats match 0 as "data" and match 1 as "meta".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

  private val dataAdapter: JsonAdapter<ContributionsDataLegacy> =
      moshi.adapter<ContributionsDataLegacy>(ContributionsDataLegacy::class.java, emptySet(),
      "data")

  private val metaAdapter: JsonAdapter<ContributionsMeta> =
      moshi.adapter<ContributionsMeta>(ContributionsMeta::class.java, emptySet(), "meta")

  override fun fromJson(reader: JsonReader): ContributionsResponseLegacy {
    reader.beginObject()
    // Both fields start as null, so a missing key gives a null field, and a repeated key keeps its
    // last value.
    var data: ContributionsDataLegacy? = null
    var meta: ContributionsMeta? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader)
        1 -> meta = metaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContributionsResponseLegacy(
        data = data,
        meta = meta
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContributionsResponseLegacy?) {
    // A null input is rejected here, so callers that need JSON null output must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ContributionsResponseLegacy").append(')')
    }
}
