/*
 * Moshi adapter for Location that maps the "lat" and "lng" keys through one shared nullable Double
 * adapter. Like the outer adapter, fromJson tracks which keys are present in a bitmask. When
 * either key is missing, it falls back to the cached Kotlin defaults constructor.
 */
package com.jallelor.cupist.geolocation.data.response

import com.jallelor.cupist.geolocation.data.response.GoogleGeoLocationResponse.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoogleGeoLocationResponse_LocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Location>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "_lat")
    @Volatile
    private var constructorRef: Constructor<Location>? = null

    override fun toString(): String =
        buildString(56) {
            append("GeneratedJsonAdapter(").append("GoogleGeoLocationResponse.Location").append(')')
        }

    override fun fromJson(reader: JsonReader): Location {
        // Bit 0 stands for lat and bit 1 for lng; a set bit means that key has not been seen yet.
        var mask0 = -1
        var lat: Double? = null
        var lng: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    lng = nullableDoubleAdapter.fromJson(reader)
                    // Clearing bit 1 marks lng as supplied. A JSON null still counts as supplied
                    // and later reads as 0.0 through the lng view.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both low bits are cleared here, so both keys appeared and the plain constructor is
        // enough.
        return if (mask0 == 0xfffffffc.toInt()) {
            Location(
                _lat = lat,
                _lng = lng,
            )
        } else {
            // Example: with only lat present, the mask is -1 and not 1, which is 0xfffffffe. Bit 1
            // stays set, so the defaults constructor uses 0.0 for _lng.
            val localConstructor: Constructor<Location> =
                this.constructorRef ?: Location::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                lat,
                lng,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Location?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lat")
        // Writes the raw nullable fields rather than the defaulted lat and lng views.
        nullableDoubleAdapter.toJson(writer, value._lat)
        writer.name("lng")
        nullableDoubleAdapter.toJson(writer, value._lng)
        writer.endObject()
    }
}
