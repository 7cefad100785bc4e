/*
 * Reads and writes the paging flags object with keys is_next_remain and is_prev_remain, both
 * through one Boolean adapter. fromJson tracks in a two-bit mask which keys appeared. It calls
 * Meta directly when both did, and otherwise calls the reflective defaults constructor so each
 * missing flag takes its declared default of false.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealCommentListResponse_MetaJsonAdapter(moshi: Moshi) : JsonAdapter<AppealCommentListResponse.Meta>() {
    private val options = JsonReader.Options.of("is_next_remain", "is_prev_remain")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_isNextRemain")
    @Volatile
    private var constructorRef: Constructor<AppealCommentListResponse.Meta>? = null

    override fun fromJson(reader: JsonReader): AppealCommentListResponse.Meta {
        // _n holds is_next_remain (bit 0x1) and _p holds is_prev_remain (bit 0x2). Example:
        // {"is_next_remain": true} leaves mask 0xFFFFFFFD, so _p comes from the default false
        // rather than staying null.
        var _n: Boolean? = null; var _p: Boolean? = null; var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { _n = booleanAdapter.fromJson(reader); mask = mask and 0x1.inv() }
                1 -> { _p = booleanAdapter.fromJson(reader); mask = mask and 0x2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        if (mask == 0xFFFFFFFC.toInt()) return AppealCommentListResponse.Meta(_n, _p)
        else {
            // The constructor lookup is kept in constructorRef after the first partial object.
            val local = constructorRef ?: AppealCommentListResponse.Meta::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return local.newInstance(_n, _p, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppealCommentListResponse.Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_next_remain"); booleanAdapter.toJson(writer, value_._isNextRemain)
        writer.name("is_prev_remain"); booleanAdapter.toJson(writer, value_._isPrevRemain)
        writer.endObject()
    }

    override fun toString(): String = ("GeneratedJsonAdapter(AppealCommentListResponse.Meta)")
}
