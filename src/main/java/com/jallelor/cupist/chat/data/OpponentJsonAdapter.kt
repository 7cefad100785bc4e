/*
 * Parses and writes Opponent JSON with a streaming reader and writer. fromJson matches each key
 * against options, hands the value to a nested adapter from the Moshi instance, and clears one bit
 * of mask0 for each key it sees. When all four keys appeared it calls the primary constructor.
 * Otherwise it calls the default-arguments constructor through reflection, looked up once and kept
 * in constructorRef. toJson writes the four raw fields back under the same names.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpponentJsonAdapter(moshi: Moshi) : JsonAdapter<Opponent>() {
    /**
     * Index order here is the value selectName returns, so it must match branches 0 to 3 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "nickname", "like",
            "pictures")
    /**
     * One String adapter serves both id and nickname.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "_id")
    private val nullableLikeAdapter: JsonAdapter<Opponent.Like?> =
            moshi.adapter(Opponent.Like::class.java, emptySet(), "_like")
    private val nullableListOfPictureAdapter: JsonAdapter<List<Opponent.Picture>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Opponent.Picture::class.java),
            emptySet(), "_pictures")

    /**
     * Looked up on first use only. It is volatile so a constructor found by one thread is seen by
     * others, and two threads racing just resolve the same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<Opponent>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Opponent").append(')')
    }

    override fun fromJson(reader: JsonReader): Opponent {
        var _id: String? = null
        var _nickname: String? = null
        var _like: Opponent.Like? = null
        var _pictures: List<Opponent.Picture>? = null
        // Starts with every bit set. Keys clear bits 1, 2, 4 and 8, so a bit still set marks a
        // missing field.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    _nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    _like = nullableLikeAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }
                3 -> {
                    _pictures = nullableListOfPictureAdapter.fromJson(reader)
                    mask0 = mask0 and (8).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals -16 only when all four low bits were cleared. With only id and like present,
        // mask0 is -6 and the default branch fills nickname and pictures. A key given as JSON null
        // still counts as present and stays null.
        return if (mask0 == -16) {
            Opponent(
                    _id = _id,
                    _nickname = _nickname,
                    _like = _like,
                    _pictures = _pictures
            )
        } else {
            // Some fields were absent: use the synthetic constructor that applies the defaults
            val localConstructor: Constructor<Opponent> = this.constructorRef ?:
                    Opponent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Opponent.Like::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    _id,
                    _nickname,
                    _like,
                    _pictures,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Opponent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_._id)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_._nickname)
        writer.name("like")
        nullableLikeAdapter.toJson(writer, value_._like)
        writer.name("pictures")
        nullableListOfPictureAdapter.toJson(writer, value_._pictures)
        writer.endObject()
    }
}
