/*
 * Converts IntroReviewContentsResponse to and from JSON by passing each key's value to the
 * adapters Moshi supplies for the list and meta types. It uses the same bitmask scheme as the meta
 * adapter. A missing key keeps its constructor default, while a key that is present, including one
 * set to null, passes its parsed value through.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IntroReviewContentsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IntroReviewContentsResponse>() {
    /**
     * Index 0 is "data" and index 1 is "meta", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * Builds the parameterized List<IntroReviewContentsData> type so Moshi resolves an element
     * adapter instead of a raw list adapter.
     */
    private val nullableListOfIntroReviewContentsDataAdapter:
            JsonAdapter<List<IntroReviewContentsData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            IntroReviewContentsData::class.java), emptySet(), "data")

    private val nullableIntroReviewContentsMetaAdapter: JsonAdapter<IntroReviewContentsMeta?> =
            moshi.adapter(IntroReviewContentsMeta::class.java, emptySet(), "meta")

    @Volatile
    private var constructorRef: Constructor<IntroReviewContentsResponse>? = null

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("IntroReviewContentsResponse").append(')') }

    override fun fromJson(reader: JsonReader): IntroReviewContentsResponse {
        var data: List<IntroReviewContentsData>? = null
        var meta: IntroReviewContentsMeta? = null
        // Bit 0 tracks "data" and bit 1 tracks "meta"; a bit still set after the loop means that
        // parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableListOfIntroReviewContentsDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    meta = nullableIntroReviewContentsMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is ~0x3, meaning both keys were seen; for example, JSON with only "data"
        // leaves 0xfffffffd, and meta is then built with all its defaults.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            IntroReviewContentsResponse(
                data as List<IntroReviewContentsData>?,
                meta as IntroReviewContentsMeta?
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<IntroReviewContentsResponse> =
                this.constructorRef ?:
                    IntroReviewContentsResponse::class.java.getDeclaredConstructor(
                        List::class.java,
                        IntroReviewContentsMeta::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // An explicit "meta": null clears bit 1, so meta stays null here instead of becoming a
            // default meta.
            localConstructor.newInstance(
                data,
                meta,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value and otherwise always writes both keys, even when their values are
     * null.
     */
    override fun toJson(writer: JsonWriter, value: IntroReviewContentsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfIntroReviewContentsDataAdapter.toJson(writer, value.data)

        writer.name("meta")
        nullableIntroReviewContentsMetaAdapter.toJson(writer, value.meta)

        writer.endObject()
    }
}
