/*
 * Converts PushInfoRequest to and from JSON with Moshi. deviceName, deviceToken and appVersion are
 * required and cannot be null. An explicit JSON null throws while reading, and a missing name
 * throws after the whole object has been consumed. Only "type" has a default, so the mask tracks
 * its bit alone. When "type" is absent, the reflected defaults constructor fills in "A".
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushInfoRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PushInfoRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("device_name", "device_token", "type", "app_version")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceName")
    /**
     * The property name passed here labels errors for app_version; a JSON null for it is rejected
     * below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "appVersion")
    @Volatile
    private var constructorRef: Constructor<PushInfoRequest>? = null

    override fun fromJson(reader: JsonReader): PushInfoRequest {
        var _deviceName: String? = null
        var _deviceToken: String? = null
        var _type: String? = null
        var _appVersion: Int? = null
        // Only "type" has a default, so only its bit is tracked
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required property present as null fails immediately through unexpectedNull,
                // before the rest of the object is read.
                0 -> _deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName", "device_name", reader)
                1 -> _deviceToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceToken", "device_token", reader)
                2 -> {
                    _type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Bit 2 matches the position of the type parameter; bits 0, 1 and 3 are never
                    // cleared because those parameters have no default.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> _appVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion", "app_version", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"device_name":"x","device_token":"t","type":"B","app_version":3} gives
        // 0xfffffffb and the direct call. The same body without "type" keeps -1 and uses the
        // defaults constructor.
        return if (mask == 0xfffffffb.toInt()) {
            PushInfoRequest(
                _deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
                _deviceToken ?: throw Util.missingProperty("deviceToken", "device_token", reader),
                _type as String,
                _appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader)
            )
        } else {
            // The first Int is appVersion, the second is the mask, and the last parameter is the
            // marker type.
            val constructorRef = this.constructorRef ?: PushInfoRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            constructorRef.newInstance(
                _deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
                _deviceToken ?: throw Util.missingProperty("deviceToken", "device_token", reader),
                _type,
                _appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PushInfoRequest?,
    ) {
        // Writing null throws; callers must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("device_name")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("device_token")
        stringAdapter.toJson(writer, value_.deviceToken)
        writer.name("type")
        // type is always written, so a default "A" goes out explicitly in the body.
        stringAdapter.toJson(writer, value_.type)
        writer.name("app_version")
        intAdapter.toJson(writer, value_.appVersion)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 37) {
        append("GeneratedJsonAdapter(").append("PushInfoRequest").append(')')
    }

}
