/*
 * Converts FaqData to and from JSON with Moshi. fromJson reads the keys "id", "title" and
 * "faq_contents" in any order and skips any other key. It records which keys it saw in a bitmask,
 * then builds the object through the primary constructor when all three were present, and
 * otherwise through Kotlin's default-arguments constructor so that missing fields take their
 * declared defaults. toJson writes all three keys from the raw nullable properties.
 */
package com.jallelor.cupist.help.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FaqDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FaqData>() {
    /**
     * The index of each name here is the value selectName returns, and the when branches below
     * depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "faq_contents")
    /**
     * One string adapter serves both the id and title fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_id")
    private val nullableListOfContentAdapter: JsonAdapter<List<FaqData.Content>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FaqData.Content::class.java), emptySet(),
            "_faqContents")

    @Volatile
    private var constructorRef: Constructor<FaqData>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("FaqData").append(')')
    }

    override fun fromJson(reader: JsonReader): FaqData? {
        var id: String? = null
        var title: String? = null
        var faqContents: List<FaqData.Content>? = null
        // All bits start set, and each key found clears its bit: 1 for id, 2 for title and 4 for
        // faq_contents.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // A key present with a JSON null still clears its bit, so the property
                    // receives null rather than its default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    faqContents = nullableListOfContentAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means bits 1, 2 and 4 are all cleared, that is, every key was present.
        return if (mask0 == -8) {
            FaqData(
                _id = id,
                _title = title,
                _faqContents = faqContents
            )
        } else {
            // For example, if faq_contents is missing, mask0 is -4; bit 4 stays set and the
            // constructor gives _faqContents its default empty list.
            val localConstructor: Constructor<FaqData> = this.constructorRef ?:
            FaqData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the constructor's marker parameter.
            localConstructor.newInstance(id, title, faqContents, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FaqData?) {
        if (value == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value._id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value._title)
        writer.name("faq_contents")
        nullableListOfContentAdapter.toJson(writer, value._faqContents)
        writer.endObject()
    }
}
