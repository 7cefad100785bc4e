/*
 * Reads and writes FreeStoreRequest's three keys, all as non-null strings. device_name and
 * device_token are required: a JSON null throws while it is read, and an absent key throws once
 * the object ends. Only type has a default, so only bit 2 of the mask is tracked. Whether that bit
 * was cleared decides between the direct constructor and a cached reflective one that fills in the
 * default.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FreeStoreRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FreeStoreRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "device_name",
            "device_token",
            "type",
        )

    /**
     * One non-null String adapter serves all three keys, and null checks are made at each call
     * site.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceName")

    @Volatile
    private var constructorRef: Constructor<FreeStoreRequest>? = null

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("FreeStoreRequest").append(')') }

    override fun fromJson(reader: JsonReader): FreeStoreRequest {
        var deviceName: String? = null
        var deviceToken: String? = null
        var type: String? = null
        // Only "type" has a default, so only its bit is tracked.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails right away, and the error names both the Kotlin property
                // and the JSON key.
                0 -> deviceName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName", "device_name", reader)
                1 -> deviceToken =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceToken", "device_token", reader)
                2 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // 0xfffffffb is ~4 and clears bit 2, which matches type's index 2 in options.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Bits 0 and 1 are never cleared, so this value means exactly that "type" was read. type
        // is then non-null, because a null read throws before its bit is cleared.
        if (mask0 == 0xfffffffb.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return FreeStoreRequest(
                deviceName = deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
                deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken", "device_token", reader),
                type = type as String,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<FreeStoreRequest>? = this.constructorRef
            if (localConstructor == null) {
                // Signature is three Strings, then the int bitmask, then the marker used for
                // applying defaults.
                localConstructor = FreeStoreRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                // Stored so the reflective lookup runs once in the common case.
                this.constructorRef = localConstructor
            }
            // Example: {"device_name":"a","device_token":"b"} leaves mask0 at -1, so type is
            // passed as null and, with bit 2 set, becomes "A". Bits 0 and 1 are also set, but
            // those parameters have no defaults, and a missing one throws before this call.
            return localConstructor!!.newInstance(
                deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
                deviceToken ?: throw Util.missingProperty("deviceToken", "device_token", reader),
                type,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        request: FreeStoreRequest?,
    ) {
        // The request itself must be non-null; only a wrapped adapter accepts null.
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, including type when it holds the default "A".
        writer.beginObject()
        writer.name("device_name")
        stringAdapter.toJson(writer, request.deviceName)
        writer.name("device_token")
        stringAdapter.toJson(writer, request.deviceToken)
        writer.name("type")
        stringAdapter.toJson(writer, request.type)
        writer.endObject()
    }
}
