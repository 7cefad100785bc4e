/*
 * Reads and writes MyPageModFactor JSON with Moshi's streaming API. The options table maps each
 * JSON key to an index that fromJson switches on. Each matched value is parsed by a shared int or
 * list-of-int adapter into a nullable local. The model is built only after the whole object has
 * been read. toJson writes all three keys in a fixed order.
 */
package com.jallelor.cupist.mypage.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MyPageModFactorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyPageModFactor>() {
    /**
     * The order here fixes the indices 0, 1 and 2 that selectName returns in fromJson, so
     * reordering these keys requires the same change in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mod_factor",
        "show_results", "hide_results")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "modFactor")

    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "showResults")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MyPageModFactor").append(')')
    }

    override fun fromJson(reader: JsonReader): MyPageModFactor {
        var modFactor: Int? = null
        var showResults: List<Int>? = null
        var hideResults: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected rather than treated as absent, so a null
                // mod_factor throws even though a missing one falls back to 10.
                0 -> modFactor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "modFactor",
                    "mod_factor", reader)
                1 -> showResults = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "showResults",
                    "show_results", reader)
                2 -> hideResults = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hideResults",
                    "hide_results", reader)
                else -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing mod_factor becomes 10, matching the model default; for example
        // {"show_results":[1],"hide_results":[]} yields modFactor 10, while a missing list throws.
        return MyPageModFactor(
            modFactor = modFactor ?: 10,
            showResults = showResults ?: throw Util.missingProperty("showResults",
                "show_results", reader),
            hideResults = hideResults ?: throw Util.missingProperty("hideResults",
                "hide_results", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyPageModFactor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mod_factor")
        intAdapter.toJson(writer, value_.modFactor)

        writer.name("show_results")
        listOfIntAdapter.toJson(writer, value_.showResults)

        writer.name("hide_results")
        listOfIntAdapter.toJson(writer, value_.hideResults)

        writer.endObject()
    }
}
