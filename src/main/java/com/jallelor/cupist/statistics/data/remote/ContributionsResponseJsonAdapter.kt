/*
 * Converts ContributionsResponse to and from JSON by handing the data and meta objects to the
 * adapters Moshi returns for those classes. Reading skips keys other than data and meta. Writing
 * emits only those two keys, so the derived Int properties of the response never reach the output.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ContributionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContributionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * Looked up once from moshi, so nested parsing follows whatever adapter is registered for
     * ContributionsData.
     */
    private val nullableContributionsDataAdapter: JsonAdapter<ContributionsData?> =
            moshi.adapter(ContributionsData::class.java, emptySet(), "data")

    private val nullableContributionsMetaAdapter: JsonAdapter<ContributionsMeta?> =
            moshi.adapter(ContributionsMeta::class.java, emptySet(), "meta")

    public override fun fromJson(reader: JsonReader): ContributionsResponse {
        var data: ContributionsData? = null
        var meta: ContributionsMeta? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing data or meta key leaves that part null, and the response's derived
                // counts then fall back to 0.
                0 -> data = nullableContributionsDataAdapter.fromJson(reader)
                1 -> meta = nullableContributionsMetaAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContributionsResponse(
                data = data,
                meta = meta
        )
    }

    public override fun toJson(writer: JsonWriter, value: ContributionsResponse?) {
        // Writing a null response fails unless this adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The nested adapter writes the whole data object under this key.
        nullableContributionsDataAdapter.toJson(writer, value.data)
        writer.name("meta")
        nullableContributionsMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ContributionsResponse").append(')')
    }
}
