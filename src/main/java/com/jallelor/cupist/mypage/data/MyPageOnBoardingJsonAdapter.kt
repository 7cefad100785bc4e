/*
 * Converts MyPageOnBoarding to and from a JSON object with the keys is_complete and next_list
 * through Moshi. fromJson records in a bit mask which keys appeared. If both appeared it calls the
 * primary constructor; otherwise it calls a cached reflective default-argument constructor, so
 * missing keys get the class defaults. toJson writes the raw nullable properties back in a fixed
 * order.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyPageOnBoardingJsonAdapter(moshi: Moshi) : JsonAdapter<MyPageOnBoarding>() {
    @Volatile
    private var constructorRef: Constructor<MyPageOnBoarding>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("is_complete", "next_list")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_isComplete")
    /**
     * The parameterized List<String> type makes Moshi supply an adapter that reads a JSON array of
     * strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "_nextList")

    override fun toString(): String {
        // 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
        // parenthesis.
        val stringBuilder = StringBuilder(38)
        stringBuilder.append("GeneratedJsonAdapter(").append("MyPageOnBoarding").append(')')
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): MyPageOnBoarding {
        reader.beginObject()
        var isComplete: Boolean? = null
        var nextList: List<String>? = null
        // Bit 0 tracks is_complete and bit 1 tracks next_list; clearing both bits from -1 yields
        // -4.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here clears the bit and passes null, and the class then derives
                    // isComplete as true anyway.
                    isComplete = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    nextList = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body with only next_list leaves the mask at -2, so bit 0 tells the
        // constructor to use the default true for _isComplete.
        if (mask == -4) {
            return MyPageOnBoarding(
                isComplete,
                nextList
            )
        }
        // Some fields were absent: use the synthetic constructor that applies the defaults per mask bit
        val constructorRef: Constructor<MyPageOnBoarding>? = this.constructorRef
                ?: MyPageOnBoarding::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stores the constructor found by reflection so that later partial objects
                    // skip the lookup.
                    this.constructorRef = it
                }
        return constructorRef!!.newInstance(isComplete,
            nextList,
            mask,
            null)
    }

    override fun toJson(writer: JsonWriter, boarding: MyPageOnBoarding?) {
        if (boarding == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_complete")
        // This writes _isComplete rather than isComplete, so a missing value round-trips as null
        // instead of true.
        nullableBooleanAdapter.toJson(writer, boarding._isComplete)
        writer.name("next_list")
        nullableListOfStringAdapter.toJson(writer, boarding._nextList)
        writer.endObject()
    }
}
