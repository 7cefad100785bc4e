/*
 * Reads and writes StationNotificationResponse JSON with the same bitmask scheme as the other
 * adapters: each of the two known keys clears its bit in mask0 while the object is read. When both
 * keys appeared the primary constructor is called directly; otherwise the cached synthetic
 * defaults constructor is invoked reflectively with the mask, so absent keys take their declared
 * defaults. Nested meta objects are delegated to whatever adapter Moshi resolves for Meta.
 */
package com.jallelor.cupist.station.data.response

import com.jallelor.cupist.station.data.StationNotification
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationNotificationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StationNotificationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val listOfStationNotificationAdapter: JsonAdapter<MutableList<StationNotification>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            StationNotification::class.java), emptySet(), "_data")

    private val nullableMetaAdapter: JsonAdapter<StationNotificationResponse.Meta?> =
            moshi.adapter(StationNotificationResponse.Meta::class.java, emptySet(), "_meta")

    @Volatile
    private var constructorRef: Constructor<StationNotificationResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"StationNotificationResponse"})"
    }

    override fun fromJson(reader: JsonReader): StationNotificationResponse {
        var _data: MutableList<StationNotification>? = null
        var _meta: StationNotificationResponse.Meta? = null
        // -1 sets every bit; bit 0 tracks data and bit 1 tracks meta.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _data = listOfStationNotificationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    _meta = nullableMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared; if only data arrived, mask0 is 0xfffffffd
        // and meta is filled by its default Meta().
        return if (mask0 == 0xfffffffc.toInt()) {
            StationNotificationResponse(_data, _meta)
        } else {
            // The parameter types must match the data class's defaults constructor exactly:
            // MutableList, Meta, the Int mask and the marker.
            val localConstructor = constructorRef ?:
            StationNotificationResponse::class.java.getDeclaredConstructor(
                    MutableList::class.java, StationNotificationResponse.Meta::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(_data, _meta, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StationNotificationResponse?) {
        // Null values throw here; callers that want JSON null must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfStationNotificationAdapter.toJson(writer, value_._data)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_._meta)
        writer.endObject()
    }
}
