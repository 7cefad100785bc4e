/*
 * Reads and writes CountryResponse, an object whose only known key, data, holds a list that the
 * Moshi instance decodes element by element through its CountryData adapter. Unlike the country
 * fields, data is required: fromJson fails on a null value or a missing key, and skips any other
 * key.
 */
package com.jallelor.cupist.country.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CountryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("data")
    private val listAdapter: JsonAdapter<List<CountryData>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CountryData::class.java
        ),
        emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): CountryResponse {
        reader.beginObject()
        var data: List<CountryData>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails at once and names the JSON path, instead of falling
                    // through to the missing-key check.
                    data = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // data is still null here only when no data key was seen, as with an empty object {}.
        return CountryResponse(
            data
                ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CountryResponse?
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("data")
        listAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CountryResponse").append(')')
    }
}
