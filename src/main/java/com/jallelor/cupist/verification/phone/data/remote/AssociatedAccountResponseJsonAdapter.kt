/*
 * Reads and writes AssociatedAccountResponse, the outer JSON object whose only known key is data.
 * The nested object goes to the adapter Moshi supplies for AssociatedAccountData, so this adapter
 * handles only the outer object and skips any other keys.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AssociatedAccountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AssociatedAccountResponse>() {
    /**
     * Only data is matched; every other name returns -1, and its value is skipped whole, nested
     * content included.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<AssociatedAccountData?> = moshi.adapter(AssociatedAccountData::class.java, emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): AssociatedAccountResponse {
        // Stays null when data is missing, which gives a response with no payload.
        var data: AssociatedAccountData? = null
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
        return AssociatedAccountResponse(
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value: AssociatedAccountResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(47).append("GeneratedJsonAdapter(").append("AssociatedAccountResponse").append(')').toString()
    }
}
