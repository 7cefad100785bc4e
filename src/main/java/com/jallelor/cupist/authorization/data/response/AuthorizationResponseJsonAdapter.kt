/*
 * Converts AuthorizationResponse to and from a JSON object with the keys result, was_recommanded
 * and authorizations. fromJson gathers the raw values key by key, hands the array to a Moshi
 * adapter for List<AuthorizationData> and ignores other keys. The data class constructor then
 * derives the Boolean flags and the non-null list. toJson writes the raw fields rather than the
 * derived ones, so a null stays null on output.
 */
package com.jallelor.cupist.authorization.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Objects

class AuthorizationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorizationResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("result", "was_recommanded", "authorizations")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "_result")
    /**
     * Built from a parameterized type so that Moshi resolves the element type; each element is
     * parsed by the adapter Moshi has for AuthorizationData.
     */
    private val nullableListOfAuthorizationDataAdapter: JsonAdapter<List<AuthorizationData>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AuthorizationData::class.java),
            emptySet<Annotation>(),
            "_authorizations"
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AuthorizationResponse {
        var _result: String? = null
        var _wasRecommend: String? = null
        var _authorizations: List<AuthorizationData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices follow the order in options; if a key repeats, the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> _result = nullableStringAdapter.fromJson(reader)
                1 -> _wasRecommend = nullableStringAdapter.fromJson(reader)
                2 -> _authorizations = nullableListOfAuthorizationDataAdapter.fromJson(reader)
                -1 -> {
                    // Each unknown key is skipped together with its whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthorizationResponse(_result, _wasRecommend, _authorizations)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, response: AuthorizationResponse?) {
        Objects.requireNonNull<AuthorizationResponse?>(
            response,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("result")
        nullableStringAdapter.toJson(writer, response!!._result)
        writer.name("was_recommanded")
        nullableStringAdapter.toJson(writer, response._wasRecommend)
        writer.name("authorizations")
        nullableListOfAuthorizationDataAdapter.toJson(writer, response._authorizations)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(43).apply {
            append("GeneratedJsonAdapter(")
                .append("AuthorizationResponse")
                .append(')')
        }.toString()
    }
}
