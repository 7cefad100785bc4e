/*
 * Converts MyPageBanner to and from JSON with Moshi, matching seven keys by their index in a names
 * table and reading six strings plus a nested MyPageBannerInner through delegate adapters. Each
 * key that is read clears its own bit in a mask; unknown keys are skipped. If every key appeared,
 * the primary constructor is used; otherwise the Kotlin default-arguments constructor is looked up
 * once by reflection, cached, and passed the mask so absent fields take their declared defaults.
 * Writing emits all seven keys from the raw nullable fields.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MyPageBannerJsonAdapter(moshi: Moshi) : JsonAdapter<MyPageBanner>() {
    /**
     * selectName returns the index in this list, which the when branches and the mask bits below
     * depend on, so the order must stay in step with them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id",
            "event_banner_id",
            "banner_image",
            "contents_image",
            "webpage",
            "title",
            "event_banner")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_id")
    /**
     * Delegating the nested event_banner object means its own default and "Y" check apply.
     */
    private val nullableMyPageBannerInnerAdapter:
     JsonAdapter<MyPageBannerInner?> = moshi.adapter(MyPageBannerInner::class.java,
            emptySet(), "_eventBannerInner")
    @Volatile
    private var constructorRef: Constructor<MyPageBanner>? = null

    override fun fromJson(reader: JsonReader): MyPageBanner {
        var _id: String? = null
        var _eventBannerId: String? = null
        var _bannerImage: String? = null
        var _contentsImage: String? = null
        var _webpage: String? = null
        var _title: String? = null
        var _eventBannerInner: MyPageBannerInner? = null
        // A set bit marks a property that was not read and keeps its default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means a name outside options; both name and value are skipped so
            // reading continues.
            when (reader.selectName(options)) {
                0 -> {
                    _id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    _eventBannerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    _bannerImage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    _contentsImage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    _webpage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    _title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    // An explicit JSON null still clears bit 6, so the field stays null rather
                    // than getting MyPageBannerInner(), and progress then reads false.
                    _eventBannerInner = nullableMyPageBannerInnerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all seven low bits turns -1 into -128 (0xFFFFFF80), meaning every key was
        // present.
        if (mask0 == -128) {
            return MyPageBanner(_id,
                _eventBannerId,
                _bannerImage,
                _contentsImage,
                _webpage,
                _title,
                _eventBannerInner)
        }
        // Example: a body with only id and title leaves the mask at -1 and ~1 and ~0x20 = -34, so
        // this path runs and the other five fields get their defaults.
        val localConstructor: Constructor<MyPageBanner>? = constructorRef
        val result = if (localConstructor == null) {
            val constructor =
                MyPageBanner::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    MyPageBannerInner::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            constructor
        } else {
            localConstructor
        }
        // Arguments follow the constructor signature above: the seven fields, then the mask, then
        // null for the marker.
        val instance: MyPageBanner = result.newInstance(_id,
            _eventBannerId,
            _bannerImage,
            _contentsImage,
            _webpage,
            _title,
            _eventBannerInner,
            mask0,
            null)
        return instance
    }

    /**
     * A null value throws instead of producing JSON null; nullable use needs the nullSafe wrapper
     * named in the message.
     */
    override fun toJson(writer: JsonWriter, value: MyPageBanner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // The raw underscored fields are written, so a value that was read as null is passed on as
        // null, not as the empty string the derived properties show.
        nullableStringAdapter.toJson(writer, value._id)
        writer.name("event_banner_id")
        nullableStringAdapter.toJson(writer, value._eventBannerId)
        writer.name("banner_image")
        nullableStringAdapter.toJson(writer, value._bannerImage)
        writer.name("contents_image")
        nullableStringAdapter.toJson(writer, value._contentsImage)
        writer.name("webpage")
        nullableStringAdapter.toJson(writer, value._webpage)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value._title)
        writer.name("event_banner")
        nullableMyPageBannerInnerAdapter.toJson(writer, value._eventBannerInner)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("MyPageBanner").append(')')
        }
}
