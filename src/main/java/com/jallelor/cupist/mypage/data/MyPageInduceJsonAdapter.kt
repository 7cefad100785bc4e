/*
 * Reads and writes MyPageInduce as a JSON object with three optional boolean keys through Moshi.
 * fromJson scans the keys, keeps each recognised value and clears one mask bit per key seen. When
 * all three keys appear it calls the primary constructor; otherwise it calls a default-argument
 * constructor that is found by reflection once and then cached. toJson writes the three keys back
 * in a fixed order.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyPageInduceJsonAdapter(moshi: Moshi) : JsonAdapter<MyPageInduce>() {
    @Volatile
    private var constructorRef: Constructor<MyPageInduce>? = null
    /**
     * A name's position in this list is the index selectName returns, and the when branches in
     * fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rating_badge", "rating_tooltip_by_pictures",
        "rating_tooltip_by_profile")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_ratingBadge")
    override fun toString(): String {
        // Capacity 34 fits the result exactly: 21 characters of prefix, 12 of the class name and 1
        // closing parenthesis.
        val stringBuilder = StringBuilder(34)
        stringBuilder.append("GeneratedJsonAdapter(").append("MyPageInduce").append(')')
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): MyPageInduce {
        reader.beginObject()
        var ratingBadge: Boolean? = null
        var ratingTooltipByPictures: Boolean? = null
        var ratingTooltipByProfile: Boolean? = null
        // All bits start set, and each key found clears its own bit, so with every key present the
        // mask becomes -8.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys, for which selectName gives -1, are discarded together with
                    // their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still counts as present and clears the bit, so null is
                    // passed instead of the default.
                    ratingBadge = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ratingTooltipByPictures = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    ratingTooltipByProfile = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Example: if only rating_badge is present, the mask is -2; bits 1 and 2 stay set, so the
        // defaults apply to both tooltip fields.
        if (mask == -8) {
            return MyPageInduce(
                ratingBadge,
                ratingTooltipByPictures,
                ratingTooltipByProfile
            )
        }
        // Some fields were absent: use the synthetic constructor that applies the defaults per mask bit
        val constructorRef: Constructor<MyPageInduce>? = this.constructorRef
                ?: MyPageInduce::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The trailing null fills the marker parameter that the constructor signature requires.
        return constructorRef!!.newInstance(ratingBadge,
            ratingTooltipByPictures,
            ratingTooltipByProfile,
            mask,
            null)
    }

    override fun toJson(writer: JsonWriter, induce: MyPageInduce?) {
        if (induce == null) {
            // Null values are rejected here; wrapping the adapter with nullSafe handles them
            // before this method is called.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rating_badge")
        // The raw underscore properties are written, so a null value is emitted as JSON null.
        nullableBooleanAdapter.toJson(writer, induce._ratingBadge)
        writer.name("rating_tooltip_by_pictures")
        nullableBooleanAdapter.toJson(writer, induce._ratingTooltipByPictures)
        writer.name("rating_tooltip_by_profile")
        nullableBooleanAdapter.toJson(writer, induce._ratingTooltipByProfile)
        writer.endObject()
    }
}
