/*
 * Converts LikeResponse to and from a JSON object keyed "meta", handing the nested object to the
 * adapter Moshi supplies for LikeResponseMeta. Unknown keys are skipped on read, and toJson always
 * writes "meta", even as null. When "meta" is missing, fromJson builds the object through the
 * cached reflective default-arguments constructor so the declared default is used; otherwise it
 * calls the primary constructor.
 */
package com.jallelor.cupist.like.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LikeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LikeResponse>() {
    private val options = JsonReader.Options.of("meta")

    private val nullableLikeResponseMetaAdapter = moshi.adapter<LikeResponseMeta?>(
        LikeResponseMeta::class.java, emptySet(), "meta"
    )

    @Volatile
    private var constructorRef: Constructor<LikeResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LikeResponse)"

    override fun fromJson(reader: JsonReader): LikeResponse {
        var meta: LikeResponseMeta? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    meta = nullableLikeResponseMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input {"meta":null} clears bit 0, giving -2 and a direct call; input {} keeps
        // -1 and falls to the reflective path.
        if (mask0 == -2) {
            return LikeResponse(meta)
        } else {
            val localConstructor: Constructor<LikeResponse> = constructorRef
                ?: LikeResponse::class.java.getDeclaredConstructor(
                    LikeResponseMeta::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(meta, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LikeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("meta")
        nullableLikeResponseMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
}
