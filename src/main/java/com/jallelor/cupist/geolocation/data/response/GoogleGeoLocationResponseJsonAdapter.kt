/*
 * Moshi adapter that reads and writes GoogleGeoLocationResponse through the Location adapter.
 * fromJson records in a bitmask which keys appeared. It then calls either the primary constructor
 * or the Kotlin defaults constructor, so absent keys get the class's declared defaults. That
 * reflected constructor is looked up once and cached in a volatile field.
 */
package com.jallelor.cupist.geolocation.data.response

import com.jallelor.cupist.geolocation.data.response.GoogleGeoLocationResponse.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoogleGeoLocationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleGeoLocationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("location")
    private val nullableLocationAdapter: JsonAdapter<Location?> =
        moshi.adapter(Location::class.java, emptySet(), "_location")
    @Volatile
    private var constructorRef: Constructor<GoogleGeoLocationResponse>? = null

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("GoogleGeoLocationResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): GoogleGeoLocationResponse {
        // Every bit set means every parameter still needs its default; bit 0 stands for location.
        var mask0 = -1
        var location: Location? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    location = nullableLocationAdapter.fromJson(reader)
                    // Clearing bit 0 marks location as supplied, even when the JSON value was
                    // null.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is equal only when bit 0 was cleared, meaning the key appeared, so no default is
        // needed.
        return if (mask0 ==
            0xfffffffe.toInt()
        ) {
            GoogleGeoLocationResponse(
                _location = location,
            )
        } else {
            // This branch runs when "location" was absent. The mask stays -1, so the defaults
            // constructor substitutes Location() for the null argument, and the trailing null
            // fills the marker slot.
            val localConstructor: Constructor<GoogleGeoLocationResponse> =
                this.constructorRef ?: GoogleGeoLocationResponse::class.java.getDeclaredConstructor(
                    Location::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                location,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: GoogleGeoLocationResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("location")
        // Writes the raw _location, not the defaulted location view.
        nullableLocationAdapter.toJson(writer, value._location)
        writer.endObject()
    }
}
