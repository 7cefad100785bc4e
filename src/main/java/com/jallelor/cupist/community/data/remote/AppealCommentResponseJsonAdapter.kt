/*
 * Reads and writes the single-comment wrapper whose only key is data, handing the nested object to
 * the AppealComment adapter that Moshi supplies.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealCommentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppealCommentResponse>() {
    private val options = JsonReader.Options.of("data")
    private val dataAdapter: JsonAdapter<AppealComment?> = moshi.adapter(AppealComment::class.java, emptySet(), "_data")
    @Volatile
    private var constructorRef: Constructor<AppealCommentResponse>? = null

    override fun fromJson(reader: JsonReader): AppealCommentResponse {
        // Bit 0x1 records whether data appeared, and reading it gives 0xFFFFFFFE. If the key is
        // absent the mask stays -1 and the defaults constructor builds _data as AppealComment().
        // An explicit JSON null clears the bit and passes null, and the data property then
        // substitutes AppealComment().
        var _data: AppealComment? = null; var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { _data = dataAdapter.fromJson(reader); mask = mask and 0x1.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        if (mask == 0xFFFFFFFE.toInt()) return AppealCommentResponse(_data)
        else {
            // Kept after the first body without data, so later bodies of that kind skip the
            // reflective lookup.
            val local = constructorRef ?: AppealCommentResponse::class.java.getDeclaredConstructor(AppealComment::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return local.newInstance(_data, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppealCommentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data"); dataAdapter.toJson(writer, value_._data)
        writer.endObject()
    }

    override fun toString(): String = ("GeneratedJsonAdapter(AppealCommentResponse)")
}
