/*
 * Converts RelationLike to and from JSON the same way. Fields are read through nested Moshi
 * adapters, and a bit mask records which keys appeared. Missing keys fall back to Kotlin defaults
 * through the cached reflective constructor.
 */
package com.jallelor.cupist.matching.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class RelationLikeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelationLike>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_special", "like_message",
            "path")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "_isSpecial")

    /**
     * Shared by like_message and path, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "_likeMessage")

    @Volatile
    private var constructorRef: Constructor<RelationLike>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("RelationLike").append(')') }

    override fun fromJson(reader: JsonReader): RelationLike {
        var _isSpecial: Boolean? = null
        var _likeMessage: String? = null
        var _path: String? = null
        // Bits 0, 1 and 2 stand for is_special, like_message and path; a bit left set means that
        // parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _isSpecial = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    _likeMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    _path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are skipped together with their whole value, so extra keys
                    // do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"is_special": true} clears only bit 0, leaving 0xfffffffe, so like_message and
        // path default to "" through the constructor below.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters' default values are bound.
            RelationLike(_isSpecial, _likeMessage, _path)
        } else {
            val localConstructor: Constructor<RelationLike> = RelationLike::class.java.let { constructorRef ?: it.getDeclaredConstructor(Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
        this.constructorRef = it
        } }
        localConstructor.newInstance(_isSpecial, _likeMessage, _path, mask0, null)
    }
}

override fun toJson(writer: JsonWriter, like: RelationLike?) {
// Throws on a null value; otherwise writes is_special, like_message and path in that order.
Objects.requireNonNull(like, { "value_ was null! Wrap in .nullSafe() to write nullable values." })
writer.beginObject()
writer.name("is_special")
    nullableBooleanAdapter.toJson(writer, like!!._isSpecial)
            writer.name("like_message")
    nullableStringAdapter.toJson(writer, like._likeMessage)
            writer.name("path")
    nullableStringAdapter.toJson(writer, like._path)
            writer.endObject()
            }
}
