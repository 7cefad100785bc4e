/*
 * Converts one page of gem history between JSON and GemHistoryResponse. fromJson starts each of
 * the three values at the constructor's default and overwrites it only when its key appears;
 * unknown keys are skipped. The response then computes its derived properties from those raw
 * values. The "data" array goes through a delegate adapter that decodes each element as a
 * GemHistory.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GemHistoryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GemHistoryResponse>() {
    private val options = JsonReader.Options.of("current_page", "next_page_url", "data")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet<Annotation>(), "_currentPage")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "_nextPageUrl")
    /**
     * Types.newParameterizedType builds List<GemHistory> at runtime, because a class literal
     * cannot carry the element type.
     */
    private val nullableListOfGemHistoryAdapter = moshi.adapter<List<GemHistory>?>(
        Types.newParameterizedType(List::class.java,
            GemHistory::class.java),
        emptySet<Annotation>(),
        "_data"
    )

    override fun fromJson(reader: JsonReader): GemHistoryResponse {
        var currentPage: Int? = 0
        var nextPageUrl: String? = ""
        // If "data" is absent, the list stays empty; if it is JSON null, the value becomes null
        // and GemHistoryResponse.data falls back to an empty list.
        var data: List<GemHistory>? = arrayListOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currentPage = nullableIntAdapter.fromJson(reader)
                1 -> nextPageUrl = nullableStringAdapter.fromJson(reader)
                2 -> data = nullableListOfGemHistoryAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GemHistoryResponse(currentPage, nextPageUrl, data)
    }

    override fun toJson(writer: JsonWriter, response: GemHistoryResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_page")
        // The raw _currentPage is written, not currentPage, so a null that was read in goes back
        // out as null rather than 0.
        nullableIntAdapter.toJson(writer, response._currentPage)
        writer.name("next_page_url")
        nullableStringAdapter.toJson(writer, response._nextPageUrl)
        writer.name("data")
        nullableListOfGemHistoryAdapter.toJson(writer, response._data)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("GemHistoryResponse")
        append(')')
    }
}
