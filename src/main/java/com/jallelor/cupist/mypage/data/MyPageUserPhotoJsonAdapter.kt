/*
 * Converts MyPageUserPhoto to and from a JSON object with keys id, path and path_small, skipping
 * any other key. fromJson records in a bit mask which of those keys appeared. If all three
 * appeared, it calls the primary constructor. Otherwise it calls a constructor found by reflection
 * that applies the declared defaults to the missing ones, and it looks that constructor up once
 * and keeps it in a volatile field for later calls. toJson writes the raw nullable properties, so
 * a null field comes out as JSON null.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyPageUserPhotoJsonAdapter(moshi: Moshi) : JsonAdapter<MyPageUserPhoto>() {
    private val options = JsonReader.Options.of("id", "path", "path_small")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "_id")
    @Volatile
    private var constructorRef: Constructor<MyPageUserPhoto>? = null

    override fun fromJson(reader: JsonReader): MyPageUserPhoto {
        reader.beginObject()
        var _id: String? = null
        var _path: String? = null
        var _pathSmall: String? = null
        // Bits 0, 1 and 2 stay set until id, path and path_small are read. An explicit JSON null
        // still clears its bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { _id = nullableStringAdapter.fromJson(reader); mask = mask and 0x01.inv() }
                1 -> { _path = nullableStringAdapter.fromJson(reader); mask = mask and 0x02.inv() }
                2 -> { _pathSmall = nullableStringAdapter.fromJson(reader); mask = mask and 0x04.inv() }
            }
        }
        reader.endObject()
        // This is -1 with only the low three bits cleared, which means all three keys were read.
        if (mask == 0xFFFFFFF8.toInt()) {
            return MyPageUserPhoto(_id, _path, _pathSmall)
        }
        // For example, {"id":"a"} leaves mask at 0xFFFFFFFE, so path and pathSmall take their
        // default empty string.
        val ctor = constructorRef ?: MyPageUserPhoto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return ctor.newInstance(_id, _path, _pathSmall, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: MyPageUserPhoto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value._id)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value._path)
        writer.name("path_small")
        nullableStringAdapter.toJson(writer, value._pathSmall)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MyPageUserPhoto").append(')')
    }
}
