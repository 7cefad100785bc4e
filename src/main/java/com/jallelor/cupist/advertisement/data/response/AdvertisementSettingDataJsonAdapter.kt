/*
 * Converts AdvertisementSettingData to and from a JSON object with the keys "is_active" and
 * "data". fromJson reads the object once, hands each known value to a field adapter, and records
 * in a bitmask which keys appeared. It then builds the result through the plain constructor, or
 * through the Kotlin defaults constructor when a key was absent. That constructor is looked up by
 * reflection once and then cached. toJson writes the two raw fields back under the same keys.
 */
package com.jallelor.cupist.advertisement.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdvertisementSettingDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdvertisementSettingData>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is is_active and 1 is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_active", "data")

    private val isActiveAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "_isActive")

    private val dataAdapter: JsonAdapter<AdvertisementSetting?> =
        moshi.adapter(AdvertisementSetting::class.java, emptySet(), "_data")

    /**
     * Holds the cached defaults constructor. It is volatile so a lookup made on one thread is
     * visible to others; a race only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<AdvertisementSettingData>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(AdvertisementSettingData)"

    @Suppress("MagicNumber")
    override fun fromJson(reader: JsonReader): AdvertisementSettingData? {
        var isActive: Int? = null
        var data: AdvertisementSetting? = null
        // Every bit starts set. Bit 0 stands for _isActive and bit 1 for _data, and each bit is
        // cleared once its key is read, even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isActive = isActiveAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means both keys appeared. Otherwise the bits still set tell the
        // defaults constructor which parameters get their defaults. With only is_active present,
        // mask0 is 0xfffffffe, so _data becomes AdvertisementSetting().
        if (mask0 == 0xfffffffc.toInt()) {
            return AdvertisementSettingData(
                _isActive = isActive,
                _data = data
            )
        } else {
            val localConstructor = constructorRef
                ?: AdvertisementSettingData::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    AdvertisementSetting::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            return localConstructor.newInstance(
                /* 0/* _isActive */ = */ isActive,
                /* 1/* _data */ = */ data,
                /* 2/* mask0 */ = */ mask0,
                /* 3/* DefaultConstructorMarker */ = */ null
            )
        }
    }

    /**
     * A null value throws instead of being written. Both keys are always written, taken from the
     * underscore fields rather than from the derived properties.
     */
    override fun toJson(writer: JsonWriter, value: AdvertisementSettingData?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("is_active")
        isActiveAdapter.toJson(writer, value._isActive)
        writer.name("data")
        dataAdapter.toJson(writer, value._data)
        writer.endObject()
    }
}
