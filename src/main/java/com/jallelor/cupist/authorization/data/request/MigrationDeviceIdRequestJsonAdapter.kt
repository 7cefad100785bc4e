/*
 * Converts MigrationDeviceIdRequest to and from a JSON object holding two required strings,
 * v1_uuid and v2_uuid. Reading collects both values in one pass, skipping unknown keys, then
 * builds the request. Writing emits both keys in that order.
 */
package com.jallelor.cupist.authorization.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MigrationDeviceIdRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MigrationDeviceIdRequest>() {
  /**
   * Indices 0 and 1 here are the branch numbers matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("v1_uuid", "v2_uuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "v1_uuid")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MigrationDeviceIdRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): MigrationDeviceIdRequest {
    var v1_uuid: String? = null
    var v2_uuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once; a missing key is reported only after the object ends.
        0 -> v1_uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("v1_uuid",
            "v1_uuid", reader)
        1 -> v2_uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("v2_uuid",
            "v2_uuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties are required and have no defaults, so the constructor is called directly,
    // with no mask or reflection.
    return MigrationDeviceIdRequest(
        v1_uuid = v1_uuid ?: throw Util.missingProperty("v1_uuid", "v1_uuid", reader),
        v2_uuid = v2_uuid ?: throw Util.missingProperty("v2_uuid", "v2_uuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MigrationDeviceIdRequest?) {
    // A null value is rejected rather than written; wrap the adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("v1_uuid")
    stringAdapter.toJson(writer, value.v1_uuid)
    writer.name("v2_uuid")
    stringAdapter.toJson(writer, value.v2_uuid)
    writer.endObject()
  }
}
