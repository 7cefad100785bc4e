/*
 * Converts AssociatedAccountData to and from a JSON object with Moshi. Reading walks the object's
 * names once and matches each against a fixed option list by index. Every matched value goes to
 * one shared nullable string adapter. Writing emits all three keys in a fixed order through that
 * same adapter. The option order and the index cases in fromJson must stay in step.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AssociatedAccountDataJsonAdapter(moshi: Moshi) : JsonAdapter<AssociatedAccountData>() {
    /**
     * Indexes 0, 1 and 2 here are the cases matched in fromJson; reordering these names without
     * changing the cases would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "identification", "type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "userId"
    )

    override fun fromJson(reader: JsonReader): AssociatedAccountData {
        // Fields start null, so a key missing from the JSON leaves that property null rather than
        // failing.
        var userId: String? = null
        var identification: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                1 -> identification = stringAdapter.fromJson(reader)
                2 -> type = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AssociatedAccountData(
            userId = userId,
            identification = identification,
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value: AssociatedAccountData?) {
        // A null value is rejected here; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("identification")
        stringAdapter.toJson(writer, value.identification)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("AssociatedAccountData").append(')').toString()
    }
}
