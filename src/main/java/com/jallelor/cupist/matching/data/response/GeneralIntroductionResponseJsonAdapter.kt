/*
 * Reads and writes GeneralIntroductionResponse with Moshi using the same scheme as the other
 * adapter. Known keys go to nullable adapters, unknown keys are skipped, and a two-bit mask
 * records which keys appeared. A full set uses the normal constructor; any gap routes through a
 * cached reflective constructor that applies the class defaults.
 */
package com.jallelor.cupist.matching.data.response

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeneralIntroductionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralIntroductionResponse>() {
    @Volatile
    private var constructorRef: Constructor<GeneralIntroductionResponse>? = null
    /**
     * Index 0 is data and index 1 is search_after, matching the when branches and mask bits 0x01
     * and 0x02.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "search_after")
    private val nullableListOfUserAdapter: JsonAdapter<List<User>?> = moshi.adapter<List<User>?>(Types.newParameterizedType(List::class.java, User::class.java), emptySet(), "_data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "searchAfter")

    /**
     * 49 is 21 for the prefix, 27 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(49).append("GeneratedJsonAdapter(").append("GeneralIntroductionResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): GeneralIntroductionResponse {
        reader.beginObject()
        var _data: List<User>? = null
        var searchAfter: String? = null
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _data = nullableListOfUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    searchAfter = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were seen. With search_after absent the
        // mask is -2, and the defaults constructor gives it null.
        if (mask0 == -4) {
            return GeneralIntroductionResponse(_data, searchAfter)
        }
        // Some fields were absent: the defaults constructor fills them in according to the mask.
        val localConstructor: Constructor<GeneralIntroductionResponse> = this.constructorRef
            ?: GeneralIntroductionResponse::class.java.getDeclaredConstructor(
                List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For a missing data key the default empty mutable list is used, which the derived data
        // property then exposes.
        return localConstructor.newInstance(_data, searchAfter, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: GeneralIntroductionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Writes the raw _data, so a null list that was read in is written back as null rather
        // than as an empty list.
        nullableListOfUserAdapter.toJson(writer, value_._data)
        writer.name("search_after")
        nullableStringAdapter.toJson(writer, value_.searchAfter)
        writer.endObject()
    }
}
