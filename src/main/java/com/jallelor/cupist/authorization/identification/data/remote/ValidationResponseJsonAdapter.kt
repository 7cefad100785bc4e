/*
 * Converts ValidationResponse to and from JSON with Moshi. It hands the authorizations value to an
 * adapter built for List<ValidationData> and handles the surrounding object and its single key
 * itself.
 */
package com.jallelor.cupist.authorization.identification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ValidationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ValidationResponse>() {
  /**
   * selectName returns index 0 for authorizations, the only listed key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authorizations")
  private val authorizationsAdapter: JsonAdapter<List<ValidationData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ValidationData::class.java),
      setOf(), "authorizations")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ValidationResponse").append(')') }

  override fun fromJson(reader: JsonReader): ValidationResponse {
    var authorizations: List<ValidationData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options give -1 and are skipped along with their values. If authorizations is
      // absent, the result keeps it null.
      when (reader.selectName(options)) {
        0 -> authorizations = authorizationsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ValidationResponse(
        authorizations = authorizations
    )
  }

  override fun toJson(writer: JsonWriter, value: ValidationResponse?) {
    if (value == null) {
      // A null value is rejected here, so callers that need null output must wrap this adapter
      // with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authorizations")
    authorizationsAdapter.toJson(writer, value.authorizations)
    writer.endObject()
  }
}
