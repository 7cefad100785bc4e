/*
 * Handles the outer JSON object for the verification check. It reads only the data key and passes
 * that value to the CheckVerificationData adapter obtained from Moshi. Unknown keys are skipped,
 * and a missing data key yields a response whose data is null.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckVerificationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CheckVerificationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Fetched once at construction, so rules for nested fields, such as the is_registered default,
     * come from that adapter.
     */
    private val dataAdapter: JsonAdapter<CheckVerificationData?> = moshi.adapter(CheckVerificationData::class.java,
        emptySet(), "data")

    override fun fromJson(reader: JsonReader): CheckVerificationResponse {
        var data: CheckVerificationData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CheckVerificationResponse(
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckVerificationResponse?) {
        // Writing a null response throws; callers that need null output must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(47).append("GeneratedJsonAdapter(").append("CheckVerificationResponse").append(')').toString()
    }
}
