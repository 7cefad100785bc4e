/*
 * Parses and writes the VerificationTokenResponse envelope, a JSON object whose "data" key holds a
 * VerificationTokenData that is handed to the nested Moshi adapter. Reading starts from null and
 * only a "data" key changes it, so missing data gives a response with null data rather than an
 * error. Other keys are skipped.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerificationTokenResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<VerificationTokenData?> =
        moshi.adapter(
            VerificationTokenData::class.java,
            emptySet(),
            "data",
        )

    /**
     * Expects the reader to be positioned at an object; beginObject throws on any other token,
     * such as a bare array.
     */
    override fun fromJson(reader: JsonReader): VerificationTokenResponse {
        var data: VerificationTokenData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VerificationTokenResponse(
            data = data,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: VerificationTokenResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The "data" key is written every time, and value.data is passed to the nested adapter
        // even when it is null.
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("VerificationTokenResponse").append(')')
        }
}
