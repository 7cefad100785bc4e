/*
 * Reads and writes the comment page object with keys data and meta, delegating the list to a Moshi
 * List<AppealComment> adapter and meta to the Meta adapter. fromJson records in a two-bit mask
 * which keys appeared and falls back to the reflective defaults constructor when either is
 * missing.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealCommentListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppealCommentListResponse>() {
    private val options = JsonReader.Options.of("data", "meta")
    private val dataAdapter = moshi.adapter<List<AppealComment>?>(Types.newParameterizedType(List::class.java, AppealComment::class.java), emptySet(), "_data")
    private val metaAdapter: JsonAdapter<AppealCommentListResponse.Meta?> = moshi.adapter(AppealCommentListResponse.Meta::class.java, emptySet(), "_meta")
    @Volatile
    private var constructorRef: Constructor<AppealCommentListResponse>? = null

    override fun fromJson(reader: JsonReader): AppealCommentListResponse {
        var _data: List<AppealComment>? = null
        var _meta: AppealCommentListResponse.Meta? = null
        // Bit 0x1 marks data and 0x2 marks meta, and reading both gives 0xFFFFFFFC. Example: a
        // body with only "data" leaves mask 0xFFFFFFFD, so the defaults constructor sets _meta to
        // the default Meta().
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { _data = dataAdapter.fromJson(reader); mask = mask and 0x1.inv() }
                1 -> { _meta = metaAdapter.fromJson(reader); mask = mask and 0x2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        if (mask == 0xFFFFFFFC.toInt()) return AppealCommentListResponse(_data, _meta)
        else {
            val local = constructorRef ?: AppealCommentListResponse::class.java.getDeclaredConstructor(List::class.java, AppealCommentListResponse.Meta::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return local.newInstance(_data, _meta, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppealCommentListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The raw nullable properties are written rather than the non-null data and meta views, so
        // a null read in stays null on the way out.
        writer.name("data"); dataAdapter.toJson(writer, value_._data)
        writer.name("meta"); metaAdapter.toJson(writer, value_._meta)
        writer.endObject()
    }

    override fun toString(): String = ("GeneratedJsonAdapter(AppealCommentListResponse)")
}
