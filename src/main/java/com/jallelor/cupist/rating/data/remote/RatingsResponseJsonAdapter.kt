/*
 * Reads and writes RatingsResponse, whose only field, "data", is a list of User decoded through a
 * parameterized list adapter. The field has no default, so a missing key simply leaves data null
 * and the plain constructor is always used.
 */
package com.jallelor.cupist.rating.data.remote

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RatingsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RatingsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfUserAdapter: JsonAdapter<List<User>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, User::class.java), emptySet(),
      "data")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RatingsResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): RatingsResponse {
    var data: List<User>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "data" key overwrites the earlier value. Unmatched keys are skipped, name
        // first and then value.
        0 -> data = nullableListOfUserAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RatingsResponse(
        data = data,
    )
  }

  public override fun toJson(writer: JsonWriter, value: RatingsResponse?) {
    // This throws on a null response object, so callers writing a nullable one must wrap this
    // adapter in nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfUserAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
