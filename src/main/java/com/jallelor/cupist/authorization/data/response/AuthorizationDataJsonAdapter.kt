/*
 * Reads and writes AuthorizationData as a JSON object with the keys identification, user_id and
 * type, each handled as a nullable string. fromJson collects the raw values, skips unknown keys,
 * then calls the constructor, which derives the non-null properties. toJson writes the raw
 * underscore fields back, so a null stays null on output rather than becoming an empty string.
 */
package com.jallelor.cupist.authorization.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.Objects

class AuthorizationDataJsonAdapter(moshi: Moshi) : JsonAdapter<AuthorizationData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("identification", "user_id", "type")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "_identification")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AuthorizationData {
        var _identification: String? = null
        var _userId: String? = null
        var _type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 identification, 1 user_id, 2 type)
            // or -1 for any other key; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> _identification = nullableStringAdapter.fromJson(reader)
                1 -> _userId = nullableStringAdapter.fromJson(reader)
                2 -> _type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthorizationData(_identification, _userId, _type)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, data: AuthorizationData?) {
        // A null value fails here with a NullPointerException, which the non-null assertion below
        // depends on.
        Objects.requireNonNull<AuthorizationData?>(data, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("identification")
        nullableStringAdapter.toJson(writer, data!!._identification)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, data._userId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, data._type)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("AuthorizationData")
            .append(')').toString()
    }
}
