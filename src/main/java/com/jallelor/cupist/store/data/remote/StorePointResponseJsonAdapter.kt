/*
 * Converts StorePointResponse to and from JSON with Moshi and hands the nested "data" object to
 * the adapter Moshi supplies for StorePointData. When reading, it walks the object's names, keeps
 * only "data" and skips everything else. When writing, it emits a single "data" key.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StorePointResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StorePointResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableStorePointDataAdapter: JsonAdapter<StorePointData?> =
            moshi.adapter(StorePointData::class.java, emptySet(), "_data")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("StorePointResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): StorePointResponse {
        var _data: StorePointData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "data" and -1 for any other name. If "data" appears twice,
            // the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> _data = nullableStorePointDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "data" never appears, the result holds null data instead of failing.
        return StorePointResponse(
            _data = _data
        )
    }

    override fun toJson(writer: JsonWriter, value_: StorePointResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableStorePointDataAdapter.toJson(writer, value_._data)
        writer.endObject()
    }
}
