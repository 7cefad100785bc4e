/*
 * Converts VerificationTokenData to and from a JSON object whose only recognized key is "token",
 * using Moshi's String adapter for the value. Unlike the mask-based response adapter, fromJson
 * calls the constructor directly, so an absent "token" simply yields null.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerificationTokenDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationTokenData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "token",
        )

    override fun fromJson(reader: JsonReader): VerificationTokenData {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Any other key is skipped together with its value. The loop ends at the
                    // object's close, so endObject can consume it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VerificationTokenData(
            token = token,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: VerificationTokenData?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The "token" key is always written, even when the token itself is null.
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("VerificationTokenData").append(')')
        }
}
