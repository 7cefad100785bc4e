/*
 * Converts AdvertisementSetting to and from a JSON object with the keys "first_interval" and
 * "interval". fromJson passes both values through one shared Int adapter and marks each key it
 * sees in a bitmask. When every key is present it calls the constructor directly. Otherwise a
 * reflectively found defaults constructor, cached after first use, fills in 0 or 6 for the missing
 * values. toJson writes the current values back under the same two keys.
 */
package com.jallelor.cupist.advertisement.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdvertisementSettingJsonAdapter(moshi: Moshi) : JsonAdapter<AdvertisementSetting>() {

    /**
     * Index 0 is first_interval and index 1 is interval, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first_interval", "interval")

    /**
     * One adapter serves both fields, since both are nullable Int.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "_firstInterval")

    @Volatile
    private var constructorRef: Constructor<AdvertisementSetting>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(AdvertisementSetting)"

    @Suppress("MagicNumber")
    override fun fromJson(reader: JsonReader): AdvertisementSetting? {
        var firstInterval: Int? = null
        var interval: Int? = null
        // Bit 0 tracks first_interval and bit 1 tracks interval. An explicit JSON null still
        // clears its bit, so that field stays null rather than taking its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstInterval = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    interval = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // With only "interval" present, mask0 ends as 0xfffffffe. Bit 0 is still set, so
        // _firstInterval takes its default of 0.
        if (mask0 == 0xfffffffc.toInt()) {
            return AdvertisementSetting(
                _firstInterval = firstInterval,
                _interval = interval
            )
        } else {
            val localConstructor = constructorRef
                ?: AdvertisementSetting::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            return localConstructor.newInstance(
                /* 0/* _firstInterval */ = */ firstInterval,
                /* 1/* _interval */ = */ interval,
                /* 2/* mask0 */ = */ mask0,
                /* 3/* DefaultConstructorMarker */ = */ null
            )
        }
    }

    /**
     * The getters return the stored values unchanged, so a parsed object writes back the same
     * values it read.
     */
    override fun toJson(writer: JsonWriter, value: AdvertisementSetting?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("first_interval")
        intAdapter.toJson(writer, value.firstInterval)
        writer.name("interval")
        intAdapter.toJson(writer, value.interval)
        writer.endObject()
    }
}
