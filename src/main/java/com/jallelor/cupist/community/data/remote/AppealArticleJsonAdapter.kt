/*
 * Converts AppealArticle to and from JSON objects with the keys "id" and "body", reading both
 * through one String adapter. fromJson records in a bit mask which keys appeared, then uses that
 * mask to choose between the plain constructor and the reflective default-argument constructor.
 * toJson writes both keys back in a fixed order. The reflective constructor is looked up once and
 * kept in constructorCache.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealArticleJsonAdapter(moshi: Moshi) : JsonAdapter<AppealArticle>() {
    private val options = JsonReader.Options.of("id", "body")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_id")

    @Volatile
    private var constructorCache: Constructor<AppealArticle>? = null

    override fun fromJson(reader: JsonReader): AppealArticle {
        reader.beginObject()
        var id: String? = null
        var body: String? = null
        // Starts with every bit set, and reading a key clears its bit. A bit that is still set
        // marks a parameter that Kotlin fills from its default value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null still clears bit 0, so id stays null instead of taking its
                // default.
                0 -> { id = stringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { body = stringAdapter.fromJson(reader); mask = mask and 2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // 모든 필드를 읽었으면 주 생성자, 빠진 필드가 있으면 기본값 생성자를 쓴다
        return if (mask == 3.inv()) {
            // Reached only when mask equals ~3, which is -4. For example, if only "id" is present,
            // mask becomes -1 and ~1 = -2, so the else branch runs and body takes its default.
            AppealArticle(id, body)
        } else {
            (constructorCache ?: AppealArticle::class.java.let { clazz ->
                clazz.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            }.also { constructorCache = it })
                .newInstance(id, body, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AppealArticle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value._id)
        writer.name("body"); stringAdapter.toJson(writer, value._body)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppealArticle)"
}
