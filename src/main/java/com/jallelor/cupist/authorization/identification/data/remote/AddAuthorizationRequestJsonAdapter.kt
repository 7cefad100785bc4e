/*
 * Converts AddAuthorizationRequest to and from JSON with Moshi, using the wire names type,
 * identification and phone_verification_id. fromJson reads the fields in any order into nullable
 * locals, skips unknown names, and builds the request only once all three are present. toJson
 * writes the three fields in a fixed order. Both directions share String and Int adapters that are
 * looked up once from the Moshi instance at construction.
 */
package com.jallelor.cupist.authorization.identification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class AddAuthorizationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddAuthorizationRequest>() {
    /**
     * selectName returns a name's index in this list, so the branches 0, 1 and 2 below depend on
     * this order; any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "identification", "phone_verification_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "authorizationType")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "phoneVerificationId")

    override fun fromJson(reader: JsonReader): AddAuthorizationRequest {
        var authorizationType: String? = null
        var targetId: String? = null
        var phoneVerificationId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, which is reported differently from a
                // key that never appears.
                0 -> authorizationType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authorizationType", "type", reader)
                1 -> targetId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("targetId", "identification", reader)
                2 -> phoneVerificationId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("phoneVerificationId", "phone_verification_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddAuthorizationRequest(
            authorizationType ?: throw Util.missingProperty("authorizationType", "type", reader),
            targetId ?: throw Util.missingProperty("targetId", "identification", reader),
            phoneVerificationId ?: throw Util.missingProperty("phoneVerificationId", "phone_verification_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddAuthorizationRequest?) {
        // A null value is rejected before anything is written, so the writer is never left with a
        // half-written object.
        Objects.requireNonNull<AddAuthorizationRequest?>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value!!.authorizationType)
        writer.name("identification")
        stringAdapter.toJson(writer, value.targetId)
        writer.name("phone_verification_id")
        intAdapter.toJson(writer, value.phoneVerificationId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddAuthorizationRequest)"
}
