/*
 * Converts ContributionsMeta to and from JSON with Moshi's streaming API. Reading looks only for
 * the total key and skips every other name and value. Writing emits that one key.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ContributionsMetaJsonAdapter(moshi: Moshi) : JsonAdapter<ContributionsMeta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "total")

    public override fun fromJson(reader: JsonReader): ContributionsMeta {
        var total: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If total appears more than once, the last value wins; if it never appears, total
                // stays null.
                0 -> total = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContributionsMeta(
                total = total
        )
    }

    public override fun toJson(writer: JsonWriter, value: ContributionsMeta?) {
        // A null meta cannot be written by this adapter alone; it needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ContributionsMeta").append(')')
    }
}
