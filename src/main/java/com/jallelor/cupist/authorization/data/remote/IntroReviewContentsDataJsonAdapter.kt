/*
 * Moshi adapter in generated style for IntroReviewContentsData. fromJson marks each of the four
 * keys it sees by clearing a bit in a mask, then uses the plain constructor when all four
 * appeared, or a cached synthetic constructor that applies Kotlin defaults to the missing ones.
 * toJson writes the raw nullable backing fields, not the derived non-null properties.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class IntroReviewContentsDataJsonAdapter(moshi: Moshi) : JsonAdapter<IntroReviewContentsData>() {
    // Cached defaults-aware constructor, used when some fields were absent
    @Volatile
    private var constructorRef: Constructor<IntroReviewContentsData>? = null

    private val options = JsonReader.Options.of("nickname", "age", "order", "contents")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_nickname")
    /**
     * A boxed Int adapter, so age and order can be read as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "_age")

    override fun fromJson(reader: JsonReader): IntroReviewContentsData {
        reader.beginObject()
        // Bits 0 to 3 stand for nickname, age, order and contents; a bit still set after the loop
        // means that key was absent.
        var mask0 = -1
        var nickname: String? = null
        var age: Int? = null
        var order: Int? = null
        var contents: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null still clears the bit, so _age becomes null rather than its
                    // default 0; the derived age property then yields 0.
                    age = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    order = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    contents = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: only nickname and contents present leaves mask 0xfffffff6, so the synthetic
        // constructor runs with bits 1 and 2 set, and age and order take their default 0.
        return if (mask0 == 0xfffffff0.toInt()) {
            IntroReviewContentsData(
                _nickname = nickname,
                _age = age,
                _order = order,
                _contents = contents
            )
        } else {
            // Reflected once with the four field types, the int mask and a marker, then reused
            // from constructorRef.
            val constructorRef = this.constructorRef ?: IntroReviewContentsData::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            constructorRef.newInstance(nickname, age, order, contents, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, data: IntroReviewContentsData?) {
        // Throws NullPointerException for null input.
        val requireNotNull = Objects.requireNonNull<IntroReviewContentsData>(
            data,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, requireNotNull._nickname)
        writer.name("age")
        nullableIntAdapter.toJson(writer, requireNotNull._age)
        writer.name("order")
        nullableIntAdapter.toJson(writer, requireNotNull._order)
        writer.name("contents")
        nullableStringAdapter.toJson(writer, requireNotNull._contents)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IntroReviewContentsData)"
}
