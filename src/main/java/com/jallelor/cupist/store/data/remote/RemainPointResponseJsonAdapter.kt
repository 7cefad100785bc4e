/*
 * Reads and writes RemainPointResponse as a JSON object with one optional key, remain_points.
 * fromJson skips unknown keys and records in mask0 whether the key appeared. If it did, the value
 * goes to the primary constructor. If not, a cached defaults-aware constructor lets the declared
 * default of 0 apply.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemainPointResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemainPointResponse>() {

    private val options = JsonReader.Options.of("remain_points")
    /**
     * Because the adapter is nullable, an explicit null is accepted and does not throw.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "_remainPoints")

    @Volatile
    private var constructorRef: Constructor<RemainPointResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RemainPointResponse)".toString()

    override fun fromJson(reader: JsonReader): RemainPointResponse {
        reader.beginObject()
        var remainPoints: Int? = null
        // Bit 0 is cleared once remain_points was read; otherwise the constructor default is used
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    remainPoints = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The key was present, even with a null value. For example, {"remain_points":null} gives
        // _remainPoints null, which remainPoint still maps to 0.
        if (mask0 == 1.inv()) {
            return RemainPointResponse(_remainPoints = remainPoints)
        }
        // The key was absent, so mask0 stays -1 and bit 0 tells the constructor to fill
        // _remainPoints with its default of 0.
        val localConstructor = constructorRef ?: RemainPointResponse::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(remainPoints, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: RemainPointResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("remain_points")
        nullableIntAdapter.toJson(writer, value_._remainPoints)
        writer.endObject()
    }
}
