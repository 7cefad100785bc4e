/*
 * Turns a JSON object with the keys identification, user_id and type into ValidationData, and back
 * again. Both directions go through one shared adapter for nullable strings. fromJson reads the
 * object's names in a single pass and matches each one by index. toJson always writes the three
 * fields in the same fixed order.
 */
package com.jallelor.cupist.authorization.identification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class ValidationDataJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identification", "user_id", "type")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "identification")

    override fun fromJson(reader: JsonReader): ValidationData {
        var identification: String? = null
        var userId: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options (0 identification, 1 user_id, 2 type)
            // or -1; an absent key leaves its field null, so {"user_id":"u1"} gives
            // ValidationData(null, "u1", null).
            when (reader.selectName(options)) {
                0 -> identification = nullableStringAdapter.fromJson(reader)
                1 -> userId = nullableStringAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested ones
                    // included, and the loop moves on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ValidationData(identification, userId, type)
    }

    override fun toJson(writer: JsonWriter, value: ValidationData?) {
        // A null value throws NullPointerException here, before anything is written.
        Objects.requireNonNull<ValidationData?>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("identification")
        nullableStringAdapter.toJson(writer, value!!.identification)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidationData)"
}
