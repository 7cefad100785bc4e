/*
 * Converts StationTeldeRoResponse to and from a JSON object with keys data and meta. data goes
 * through a List adapter built from the StationTeldeRoDetail element type, so each element is
 * handled by the adapter Moshi holds for that type. meta goes through the StationCursorResponse
 * adapter. As in the other adapters, mask records which keys appeared and decides between the
 * primary constructor and a cached reflected one that fills defaults. toJson writes the raw _data
 * and _meta fields.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationTeldeRoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StationTeldeRoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * Types.newParameterizedType keeps the element type, which a plain List class would lose to
     * erasure.
     */
    private val nullableListOfStationTeldeRoDetailAdapter: JsonAdapter<List<StationTeldeRoDetail>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StationTeldeRoDetail::class.java),
            emptySet(), "_data"
        )
    private val nullableStationCursorResponseAdapter: JsonAdapter<StationCursorResponse?> =
        moshi.adapter(StationCursorResponse::class.java, emptySet(), "_meta")

    @Volatile
    private var constructorRef: Constructor<StationTeldeRoResponse>? = null

    override fun fromJson(reader: JsonReader): StationTeldeRoResponse {
        reader.beginObject()
        var mask = -1
        var data: List<StationTeldeRoDetail>? = null
        var meta: StationCursorResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableListOfStationTeldeRoDetailAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    meta = nullableStationCursorResponseAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()

        // Every constructor field was present: use the primary constructor, otherwise let the synthetic one fill defaults
        return if (mask == -4) {
            // -4 means both keys were read. An object with only meta leaves -2, so _data takes its
            // empty ArrayList default through the reflected constructor.
            StationTeldeRoResponse(data, meta)
        } else {
            val localConstructor = constructorRef ?: StationTeldeRoResponse::class.java.getDeclaredConstructor(
                List::class.java, StationCursorResponse::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // An explicit "data": null still clears bit 0, so _data is null and only the data
            // property turns it into an empty list.
            localConstructor.newInstance(data, meta, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: StationTeldeRoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfStationTeldeRoDetailAdapter.toJson(writer, value._data)
        writer.name("meta")
        // A null _meta is written as it is, not as the default cursor that the meta property would
        // return.
        nullableStationCursorResponseAdapter.toJson(writer, value._meta)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("StationTeldeRoResponse").append(')')
    }
}
