/*
 * Reads and writes FreeLikeInfoData as a JSON object with Moshi, mapping the three snake_case keys
 * to its fields. fromJson walks the object once and matches each name against the options table by
 * index. When a key is repeated, the last value read wins. It throws if any of the three keys is
 * absent or holds null. toJson writes the three keys in a fixed order and refuses a null value.
 */
package com.jallelor.cupist.like.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FreeLikeInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<FreeLikeInfoData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("remain_free_count", "remain_seconds",
            "full_charge_seconds")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "freeLikeCount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "remainSeconds")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FreeLikeInfoData").append(')')
    }

    override fun fromJson(reader: JsonReader): FreeLikeInfoData {
        var freeLikeCount: Int? = null
        var remainSeconds: Long? = null
        var fullChargeSeconds: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so 0, 1 and 2 follow the order listed
            // there, and -1 stands for any other key.
            when (reader.selectName(options)) {
                0 -> freeLikeCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeLikeCount",
                      "remain_free_count", reader)
                1 -> remainSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainSeconds",
                        "remain_seconds", reader)
                2 -> fullChargeSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullChargeSeconds",
                      "full_charge_seconds", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // object do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field stays null until its key is read. A field still null here means its key never
        // appeared, and that throws rather than falling back to a default.
        return FreeLikeInfoData(
                freeLikeCount = freeLikeCount ?: throw Util.missingProperty("freeLikeCount",
      "remain_free_count", reader),
                remainSeconds = remainSeconds ?: throw Util.missingProperty("remainSeconds",
        "remain_seconds", reader),
                fullChargeSeconds = fullChargeSeconds ?: throw Util.missingProperty("fullChargeSeconds",
      "full_charge_seconds", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: FreeLikeInfoData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("remain_free_count")
        intAdapter.toJson(writer, value.freeLikeCount)
        writer.name("remain_seconds")
        longAdapter.toJson(writer, value.remainSeconds)
        writer.name("full_charge_seconds")
        longAdapter.toJson(writer, value.fullChargeSeconds)
        writer.endObject()
    }
}
