/*
 * Reads and writes MyPageUserRating as a JSON object with keys id, is_complete and is_open,
 * ignoring any other key. Each key that is read clears its bit in mask. If all three keys arrived,
 * the primary constructor gets whatever was read, nulls included. Otherwise the defaults-aware
 * constructor is fetched by reflection once, cached in constructorRef and given the mask, so
 * missing keys fall back to their declared defaults. toJson emits the raw strings, not the Boolean
 * views.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyPageUserRatingJsonAdapter(moshi: Moshi) : JsonAdapter<MyPageUserRating>() {
    private val options = JsonReader.Options.of("id", "is_complete", "is_open")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "_id")
    @Volatile
    private var constructorRef: Constructor<MyPageUserRating>? = null

    override fun fromJson(reader: JsonReader): MyPageUserRating {
        reader.beginObject()
        var _id: String? = null
        var _complete: String? = null
        var _open: String? = null
        // Starts as all ones, with bit 0 for id, bit 1 for is_complete and bit 2 for is_open.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { _id = nullableStringAdapter.fromJson(reader); mask = mask and 0x01.inv() }
                1 -> { _complete = nullableStringAdapter.fromJson(reader); mask = mask and 0x02.inv() }
                // A present is_open of null clears bit 2 and passes null, which the model still
                // treats as open. A missing is_open gets the default Y instead.
                2 -> { _open = nullableStringAdapter.fromJson(reader); mask = mask and 0x04.inv() }
            }
        }
        reader.endObject()
        if (mask == 0xFFFFFFF8.toInt()) {
            return MyPageUserRating(_id, _complete, _open)
        }
        val ctor = constructorRef ?: MyPageUserRating::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return ctor.newInstance(_id, _complete, _open, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: MyPageUserRating?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value._id)
        writer.name("is_complete")
        nullableStringAdapter.toJson(writer, value._complete)
        writer.name("is_open")
        nullableStringAdapter.toJson(writer, value._open)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MyPageUserRating").append(')')
    }
}
