/*
 * Converts AppealUpListResponse to and from a JSON object with a "data" list of AppealUpListData
 * and a "meta" AppealCursorResponse, giving each to its own Moshi adapter. Keys seen while reading
 * clear bits in mask0. If both were seen the primary constructor runs; otherwise the cached
 * reflective defaults constructor fills the missing ones with their declared defaults. Writing
 * emits both raw fields in a fixed order.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class AppealUpListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppealUpListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * Types.newParameterizedType builds the List<AppealUpListData> type at runtime, so Moshi can
     * find a list adapter that knows its element type despite erasure.
     */
    private val dataAdapter: JsonAdapter<List<AppealUpListData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppealUpListData::class.java), emptySet(), "_data")

    private val metaAdapter: JsonAdapter<AppealCursorResponse?> =
        moshi.adapter(AppealCursorResponse::class.java, emptySet(), "_meta")

    @Volatile
    private var constructorRef: Constructor<AppealUpListResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AppealUpListResponse" + ")"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AppealUpListResponse {
        var data: List<AppealUpListData>? = null
        var meta: AppealCursorResponse? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv() // 11111110
                }
                1 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv() // 11111101
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"data":[]} only bit 0 is cleared, giving 0xfffffffe, so meta comes from the
        // defaults constructor as a fresh AppealCursorResponse().
        return if (mask0 == 0xfffffffc.toInt()) {
            AppealUpListResponse(
                _data = data,
                _meta = meta,
            )
        } else {
            // Absent fields take their defaults through the synthetic defaults constructor.
            val localConstructor: Constructor<AppealUpListResponse> = constructorRef
                ?: AppealUpListResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    AppealCursorResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(data, meta, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, data: AppealUpListResponse?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Writes the raw _data and _meta, not dataOrEmpty or metaOrDefault.
        dataAdapter.toJson(writer, data._data)
        writer.name("meta")
        metaAdapter.toJson(writer, data._meta)
        writer.endObject()
    }
}
