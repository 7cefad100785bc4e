/*
 * Reads and writes StorePointData as a JSON object keyed is_user_has_purchased. The property has
 * no default, so fromJson needs neither a mask nor a cached constructor. A missing key and an
 * explicit null both leave the value null, and unknown keys are skipped.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StorePointDataJsonAdapter(moshi: Moshi) : JsonAdapter<StorePointData>() {

    private val options = JsonReader.Options.of("is_user_has_purchased")

    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "_isUserHasPurchased")

    override fun toString(): String = "GeneratedJsonAdapter(StorePointData)".toString()

    override fun fromJson(reader: JsonReader): StorePointData {
        reader.beginObject()
        var isUserHasPurchased: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the last value wins.
                0 -> isUserHasPurchased = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StorePointData(_isUserHasPurchased = isUserHasPurchased)
    }

    override fun toJson(writer: JsonWriter, value_: StorePointData?) {
        // Nullable values must be wrapped with nullSafe(), which handles null before this adapter
        // is reached.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("is_user_has_purchased")
        nullableBooleanAdapter.toJson(writer, value_._isUserHasPurchased)
        writer.endObject()
    }
}
