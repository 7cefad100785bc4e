/*
 * Converts StoreRequest to and from JSON with Moshi, using one String adapter for all four fields.
 * The device name and token are required. Language and type may be missing, and then they take
 * StoreRequest's defaults. fromJson records which optional fields were present in a bitmask. If
 * both are present, it calls the normal constructor. Otherwise it calls Kotlin's synthetic
 * defaults constructor through reflection, and that constructor is looked up once and cached.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreRequest>() {
    /**
     * Indexes 0 to 3 here are the numbers that selectName returns and that the when branches below
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_name",
            "device_token", "language", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "deviceName")

    /**
     * The cached synthetic constructor is looked up lazily. Two threads racing may both look it
     * up, but both get the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<StoreRequest>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("StoreRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): StoreRequest {
        var deviceName: String? = null
        var deviceToken: String? = null
        var language: String? = null
        var type: String? = null
        // A set bit means "use the default" for the constructor parameter at that index. Bit 2
        // (value 4) is language and bit 3 (value 8) is type. Starting from -1 sets every bit, so
        // all defaults apply until a field is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceName = stringAdapter.fromJson(reader)
                    if (deviceName == null) {
                        // An explicit JSON null is rejected here, while a missing key is reported
                        // later by missingProperty.
                        throw Util.unexpectedNull("deviceName", "device_name", reader)
                    }
                }
                1 -> {
                    deviceToken = stringAdapter.fromJson(reader)
                    if (deviceToken == null) {
                        throw Util.unexpectedNull("deviceToken", "device_token", reader)
                    }
                }
                2 -> {
                    language = stringAdapter.fromJson(reader)
                    if (language == null) {
                        throw Util.unexpectedNull("language", "language", reader)
                    }
                    // Clearing bit 2 marks language as supplied. Example: -1 and 0xfffffffb gives
                    // 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 means bits 2 and 3 are both cleared, so language and type were both read and
        // no defaults are needed. Example: if only language was present, mask0 is 0xfffffffb and
        // the else branch runs.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return StoreRequest(
                deviceName = deviceName ?: throw Util.missingProperty("deviceName", "device_name",
                    reader),
                deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken", "device_token", reader),
                language = language as String,
                type = type as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StoreRequest> =
                this.constructorRef ?: StoreRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The constructor receives mask0 and a null marker. Parameters whose bit is still set
            // take their defaults, so a missing type becomes "A" even though the local type is
            // null.
            return localConstructor.newInstance(deviceName ?: throw Util.missingProperty("deviceName",
                "device_name", reader),
                deviceToken ?: throw Util.missingProperty("deviceToken", "device_token", reader),
                language, type, mask0, null)
        }
    }

    /**
     * Writes all four keys in a fixed order. A null value must be handled with nullSafe() instead.
     */
    override fun toJson(writer: JsonWriter, value_: StoreRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_name")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("device_token")
        stringAdapter.toJson(writer, value_.deviceToken)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
