/*
 * Converts AdvertisementSettingResponse to and from JSON with a single "data" key. fromJson skips
 * unknown keys, reads "data" through the AdvertisementSettingData adapter, and records whether the
 * key appeared. A present key leads to the plain constructor. An absent key leads to the cached
 * defaults constructor, so the default AdvertisementSettingData is used. toJson writes the raw
 * field back under "data".
 */
package com.jallelor.cupist.advertisement.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdvertisementSettingResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdvertisementSettingResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val settingAdapter: JsonAdapter<AdvertisementSettingData?> =
        moshi.adapter(AdvertisementSettingData::class.java, emptySet(), "_setting")

    @Volatile
    private var constructorRef: Constructor<AdvertisementSettingResponse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(AdvertisementSettingResponse)"

    @Suppress("MagicNumber")
    override fun fromJson(reader: JsonReader): AdvertisementSettingResponse? {
        var setting: AdvertisementSettingData? = null
        // Only bit 0 is used, standing for _setting.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    setting = settingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means "data" was read, even as null. Any other mask leaves bit 0 set, so the
        // default setting applies.
        if (mask0 == 0xfffffffe.toInt()) {
            return AdvertisementSettingResponse(
                _setting = setting
            )
        } else {
            // The defaults constructor is looked up once and then stored for reuse.
            val localConstructor = constructorRef
                ?: AdvertisementSettingResponse::class.java.getDeclaredConstructor(
                    AdvertisementSettingData::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            return localConstructor.newInstance(
                /* 0/* _setting */ = */ setting,
                /* 1/* mask0 */ = */ mask0,
                /* 2/* DefaultConstructorMarker */ = */ null
            )
        }
    }

    /**
     * A null value throws. The raw _setting is written, not the derived setting, so a null field
     * is not replaced by defaults.
     */
    override fun toJson(writer: JsonWriter, value: AdvertisementSettingResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("data")
        settingAdapter.toJson(writer, value._setting)
        writer.endObject()
    }
}
