/*
 * Converts FaqData.Content to and from JSON with Moshi, using the keys "id", "faq_id", "title" and
 * "content". fromJson reads the keys in any order and skips unknown ones, while a bitmask records
 * which known keys appeared. When all four appeared, the primary constructor is used; otherwise
 * Kotlin's default-arguments constructor, found by reflection and cached, fills the missing fields
 * with their empty-string defaults. toJson writes all four raw nullable fields.
 */
package com.jallelor.cupist.help.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FaqData_ContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FaqData.Content>() {
    /**
     * The position of each name is the index selectName returns, and it must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "faq_id", "title", "content")
    /**
     * Every field is a nullable string, so this single adapter decodes and encodes all four.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_id")

    @Volatile
    private var constructorRef: Constructor<FaqData.Content>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FaqData.Content").append(')')
    }

    override fun fromJson(reader: JsonReader): FaqData.Content? {
        var id: String? = null
        var faqId: String? = null
        var title: String? = null
        var content: String? = null
        // Bits 1, 2, 4 and 8 stand for id, faq_id, title and content, and each bit is cleared once
        // its key has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    faqId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's value is skipped too, so the reader stays positioned at
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its four lowest bits cleared, meaning every key appeared.
        return if (mask0 == -16) {
            FaqData.Content(
                _id = id,
                _faqId = faqId,
                _title = title,
                _content = content
            )
        } else {
            // For example, JSON with only "id" and "title" gives mask0 -6; bits 2 and 8 remain
            // set, so _faqId and _content take "" from their defaults.
            val localConstructor: Constructor<FaqData.Content> = this.constructorRef ?:
            FaqData.Content::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // mask0 is passed so the constructor knows which parameters to default, and the final
            // null fills the marker parameter.
            localConstructor.newInstance(id, faqId, title, content, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FaqData.Content?) {
        if (value == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value._id)
        writer.name("faq_id")
        nullableStringAdapter.toJson(writer, value._faqId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value._title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value._content)
        writer.endObject()
    }
}
