/*
 * Converts AppealAttachment to and from JSON objects with the keys "id", "path" and "path_small",
 * reading all three through one String adapter. While reading, a bit mask records which keys were
 * seen, and the mask decides the construction path. When every key was present, the primary
 * constructor is called directly. Otherwise the default-argument constructor is found by
 * reflection, cached in constructorCache and given the mask, so that the missing fields get their
 * "" defaults.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealAttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<AppealAttachment>() {
    private val options = JsonReader.Options.of("id", "path", "path_small")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_id")

    @Volatile
    private var constructorCache: Constructor<AppealAttachment>? = null

    override fun fromJson(reader: JsonReader): AppealAttachment {
        reader.beginObject()
        var id: String? = null
        var path: String? = null
        var pathSmall: String? = null
        // Bits 0, 1 and 2 stand for id, path and pathSmall. A bit is cleared when its key is read,
        // and any key that is not listed is skipped.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { id = stringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { path = stringAdapter.fromJson(reader); mask = mask and 2.inv() }
                // Bit value 4 clears bit 2. With all three keys read, mask is -1 and ~7, which is
                // -8.
                2 -> { pathSmall = stringAdapter.fromJson(reader); mask = mask and 4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // 모든 필드를 읽었으면 주 생성자, 빠진 필드가 있으면 기본값 생성자를 쓴다
        return if (mask == 7.inv()) {
            // Example: JSON without "path_small" leaves mask at -4 rather than -8, so the
            // reflective branch runs and pathSmall becomes "".
            AppealAttachment(id, path, pathSmall)
        } else {
            (constructorCache ?: AppealAttachment::class.java.let { clazz ->
                clazz.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            }.also { constructorCache = it })
                .newInstance(id, path, pathSmall, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AppealAttachment?) {
        // A null value cannot be written as an object, so it is rejected here rather than written
        // out as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value._id)
        writer.name("path"); stringAdapter.toJson(writer, value._path)
        writer.name("path_small"); stringAdapter.toJson(writer, value._pathSmall)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppealAttachment)"
}
