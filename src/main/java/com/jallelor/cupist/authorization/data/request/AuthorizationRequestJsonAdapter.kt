/*
 * Reads and writes AuthorizationRequest as a JSON object by hand through Moshi's streaming reader
 * and writer. Adapters for strings, a nullable Int and a String-to-Any map are built once from the
 * supplied Moshi instance, and both directions share them. Reading stores each known key in a
 * local nullable variable and then builds the data class. It throws for the four required fields
 * and applies the same defaults as the constructor for the rest. Writing emits all nine keys in a
 * fixed order.
 */
package com.jallelor.cupist.authorization.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Locale

class AuthorizationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorizationRequest>() {

    /**
     * The order of these keys fixes the indices that selectName returns, so index 0 is
     * identification and 8 is network_location_info; reordering this list without changing the
     * when branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "identification", "password", "type",
            "device_identification", "device_type", "language", "locale",
            "phone_verification_id", "network_location_info"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "identification")
    /**
     * javaObjectType gives the boxed Integer class, so this adapter can return null for a JSON
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "phoneVerificationId")
    private val nullableMapOfStringAnyAdapter = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ), emptySet(), "ipApiResponse"
    )

    override fun fromJson(reader: JsonReader): AuthorizationRequest {
        var identification: String? = null
        var password: String? = null
        var authorizationType: String? = null
        var deviceId: String? = null
        var deviceType: String? = null
        var language: String? = null
        var locale: String? = null
        var phoneVerificationId: Int? = null
        var ipApiResponse: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any of the seven string keys throws at once, even for keys that have
            // defaults, while a missing key only gets its default after the loop.
            when (reader.selectName(options)) {
                0 -> identification = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "identification",
                        "identification",
                        reader
                    )
                1 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "password", reader)
                2 -> authorizationType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authorizationType", "type", reader)
                3 -> deviceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceId", "device_identification", reader)
                4 -> deviceType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceType", "device_type", reader)
                5 -> language = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("language", "language", reader)
                6 -> locale = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("locale", "locale", reader)
                7 -> phoneVerificationId = nullableIntAdapter.fromJson(reader)
                8 -> ipApiResponse = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // An index of -1 means the name matched no option, so both the name and its
                    // value are skipped and unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For duplicate keys, the last value read wins. If the input holds only identification,
        // password, type and device_identification, deviceType becomes "A", and language and
        // locale come from the default locale at the time of this call.
        return AuthorizationRequest(
            identification = identification ?: throw Util.missingProperty("identification", "identification", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader),
            authorizationType = authorizationType ?: throw Util.missingProperty("authorizationType", "type", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_identification", reader),
            deviceType = deviceType ?: "A",
            language = language ?: Locale.getDefault().language,
            locale = locale ?: Locale.getDefault().country,
            phoneVerificationId = phoneVerificationId,
            ipApiResponse = ipApiResponse
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthorizationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identification")
        stringAdapter.toJson(writer, value_.identification)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("type")
        stringAdapter.toJson(writer, value_.authorizationType)
        writer.name("device_identification")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("device_type")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        // Null fields still pass through their adapters; whether the key then appears with a JSON
        // null or is dropped depends on the writer's serializeNulls setting.
        writer.name("phone_verification_id")
        nullableIntAdapter.toJson(writer, value_.phoneVerificationId)
        writer.name("network_location_info")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.ipApiResponse)
        writer.endObject()
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(AuthorizationRequest); the builder capacity only
     * presizes the buffer.
     */
    override fun toString(): String {
        return StringBuilder(42).run {
            append("GeneratedJsonAdapter(")
            append("AuthorizationRequest")
            append(')')
            toString()
        }
    }
}
