/*
 * Converts like-accept responses between JSON objects with "data" and "meta" keys and
 * LikeAcceptResponse values, passing each key's value to its own nested Moshi adapter. fromJson
 * marks each key it reads by clearing a bit in a mask. If both keys were seen, it calls the plain
 * constructor. Otherwise it calls a constructor that takes the mask, found by reflection once and
 * cached in a volatile field shared across calls. toJson writes both keys in a fixed order and
 * throws on a null value.
 */
package com.jallelor.cupist.like.data.response

import com.jallelor.cupist.like.data.LikeAcceptResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LikeAcceptResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LikeAcceptResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val nullableLikeAcceptResultAdapter: JsonAdapter<LikeAcceptResult?> =
        moshi.adapter(LikeAcceptResult::class.java, emptySet(), "_result")

    private val nullableLikeAcceptResponseMetaAdapter: JsonAdapter<LikeAcceptResponseMeta?> =
        moshi.adapter(LikeAcceptResponseMeta::class.java, emptySet(), "meta")

    @Volatile
    private var constructorRef: Constructor<LikeAcceptResponse>? = null

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(").append("LikeAcceptResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): LikeAcceptResponse? {
        reader.beginObject()

        var _result: LikeAcceptResult? = null
        var meta: LikeAcceptResponseMeta? = null
        // The mask starts with all bits set. Reading "data" clears bit 0 and reading "meta" clears
        // bit 1.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _result = nullableLikeAcceptResultAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    meta = nullableLikeAcceptResponseMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // An unknown key needs both its name and its value skipped, so the reader
                    // lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When both keys are read, the mask is -1 & ~1 & ~2 = -4, which is 0xfffffffc. If only
        // "data" is read, the mask stays -2, and the set bit 1 makes the mask constructor use the
        // default for meta.
        if (mask0 == 0xfffffffc.toInt()) {
            return LikeAcceptResponse(_result, meta)
        } else {
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            var localConstructor: Constructor<LikeAcceptResponse>? = this.constructorRef
            // Concurrent first calls may each look up the constructor. Every lookup gives an
            // equivalent constructor, so whichever write wins still works.
            if (localConstructor == null) {
                localConstructor = LikeAcceptResponse::class.java.getDeclaredConstructor(
                    LikeAcceptResult::class.java,
                    LikeAcceptResponseMeta::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            return localConstructor!!.newInstance(
                _result,
                meta,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LikeAcceptResponse?) {
        // Null values are rejected rather than written as JSON null, so callers that need null
        // must wrap the adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableLikeAcceptResultAdapter.toJson(writer, value._result)
        writer.name("meta")
        nullableLikeAcceptResponseMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
}
