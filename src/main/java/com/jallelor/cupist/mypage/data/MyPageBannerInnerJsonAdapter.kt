/*
 * Reads and writes MyPageBannerInner with Moshi, tracking in a bit mask whether is_progress was
 * present, so a missing key keeps the constructor default "N". Unknown keys are skipped. When the
 * key was read, the primary constructor is called directly; otherwise the Kotlin default-arguments
 * constructor is found once by reflection, cached, and handed the mask.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MyPageBannerInnerJsonAdapter(moshi: Moshi) : JsonAdapter<MyPageBannerInner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_progress")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_progress")
    /**
     * Filled after the first reflective lookup; two threads racing here only repeat that lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MyPageBannerInner>? = null

    override fun fromJson(reader: JsonReader): MyPageBannerInner {
        var _progress: String? = null
        // A set bit marks a property that was not read and keeps its default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _progress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bit 0 cleared with all others set gives -2, so the key was seen, even as an explicit
        // null, and no default is needed.
        if (mask0 == -2) {
            return MyPageBannerInner(_progress)
        }
        val localConstructor: Constructor<MyPageBannerInner>? = constructorRef
        val result = if (localConstructor == null) {
            val constructor =
                MyPageBannerInner::class.java.getDeclaredConstructor(String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            constructor
        } else {
            localConstructor
        }
        // Here the mask is still -1, telling the constructor to default _progress; the trailing
        // null fills the marker parameter.
        val instance: MyPageBannerInner = result.newInstance(_progress, mask0, null)
        return instance
    }

    override fun toJson(writer: JsonWriter, value: MyPageBannerInner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_progress")
        nullableStringAdapter.toJson(writer, value._progress)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 characters of prefix, 17 of class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MyPageBannerInner").append(')')
    }
}
