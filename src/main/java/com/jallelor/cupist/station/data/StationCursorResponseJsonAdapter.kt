/*
 * Converts StationCursorResponse to and from a JSON object with two string keys and two integer
 * keys. One nullable adapter per type is shared by both fields of that type. fromJson clears one
 * mask bit per key it finds, then picks the primary constructor or the cached defaults
 * constructor. toJson writes all four keys, nulls included, in a fixed order.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see StationCursorResponse
 */
class StationCursorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StationCursorResponse>() {
    /**
     * selectName returns 0 through 3 in this order, matching the when branches below; any other
     * key gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("current", "previous", "count", "total_user_count")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_current")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "_count")

    // Cached constructor taking the defaults bit mask, used when a field is absent.
    @Volatile
    private var constructorRef: Constructor<StationCursorResponse>? = null

    override fun fromJson(reader: JsonReader): StationCursorResponse {
        reader.beginObject()
        // The mask bits are 1 for current, 2 for previous, 4 for count and 8 for total_user_count;
        // every bit starts set.
        var mask = -1
        var current: String? = null
        var previous: String? = null
        var count: Int? = null
        var totalUserCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    current = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    previous = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    totalUserCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, so all four keys were present.
        if (mask == -16) {
            return StationCursorResponse(current, previous, count, totalUserCount)
        }
        // The reflective lookup runs only on the first partial object and is then cached in the
        // volatile field; if two threads race, each just looks it up.
        val localConstructor: Constructor<StationCursorResponse> = this.constructorRef
            ?: StationCursorResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: with only "current" and "count" present, mask is -6, bits 2 and 8 stay set, so
        // previous defaults to "" and totalUserCount to 0.
        return localConstructor.newInstance(current, previous, count, totalUserCount, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: StationCursorResponse?) {
        // A null value is rejected here; nullSafe() wraps the adapter when null must be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current")
        nullableStringAdapter.toJson(writer, value_._current)
        writer.name("previous")
        nullableStringAdapter.toJson(writer, value_._previous)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_._count)
        writer.name("total_user_count")
        nullableIntAdapter.toJson(writer, value_._totalUserCount)
        writer.endObject()
    }

    /**
     * 43 is the exact length of "GeneratedJsonAdapter(StationCursorResponse)".
     */
    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(").append("StationCursorResponse").append(')') }
}
