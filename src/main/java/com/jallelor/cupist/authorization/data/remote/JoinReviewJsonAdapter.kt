/*
 * Converts JSON objects to and from JoinReview, whose four keys are all read and written through
 * one shared nullable-string adapter. fromJson records the keys it saw in an int mask, and when
 * any of the four is missing it calls a reflected default-argument constructor cached in
 * constructorRef, so the missing parameters take their defaults. toJson writes the four keys in
 * the order of options.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JoinReviewJsonAdapter(moshi: Moshi) : JsonAdapter<JoinReview>() {
    /**
     * Index order matters: selectName returns 0 to 3, matching the when branches and mask bits 1,
     * 2, 4 and 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "user_id",
            "is_confirm",
            "is_hidden")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "_id")

    @Volatile
    private var constructorRef: Constructor<JoinReview>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("JoinReview").append(')')
    }

    override fun fromJson(reader: JsonReader): JoinReview? {
        reader.beginObject()
        var _id: String? = null
        var _userId: String? = null
        // "is_confirm" and "is_hidden" are held as strings, not booleans.
        var _isConfirm: String? = null
        var _isHidden: String? = null
        // Example: {"id":"a","user_id":"b"} takes mask0 from -1 to -2 and then to -4, which is not
        // 15.inv() (-16), so the reflected path runs with bits 4 and 8 still set, and _isConfirm
        // and _isHidden get their defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    _userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    _isConfirm = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    _isHidden = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
            }
        }
        reader.endObject()
        // Every property was read: call the constructor directly, else let defaults fill the rest
        if (mask0 == 15.inv()) {
            return JoinReview(
                    _id = _id,
                    _userId = _userId,
                    _isConfirm = _isConfirm,
                    _isHidden = _isHidden
            )
        } else {
            // The signature is four Strings, the int mask and the marker type; the trailing null
            // passed to newInstance fills the marker slot.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<JoinReview> = this.constructorRef ?:
            JoinReview::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                    _id,
                    _userId,
                    _isConfirm,
                    _isHidden,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null argument throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, review: JoinReview?) {
        if (review == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, review._id)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, review._userId)
        writer.name("is_confirm")
        nullableStringAdapter.toJson(writer, review._isConfirm)
        writer.name("is_hidden")
        nullableStringAdapter.toJson(writer, review._isHidden)
        writer.endObject()
    }
}
