/*
 * Reads and writes TimeResponse as a JSON object with the keys time and statistics_time, using one
 * nullable String adapter for both. fromJson records in a bit mask which keys appeared. When both
 * keys appear it calls the primary constructor. Otherwise it calls the synthetic defaults
 * constructor through reflection, so any omitted field gets its declared default. The reflected
 * constructor is cached after the first lookup.
 */
package com.jallelor.cupist.time.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class TimeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("time", "statistics_time")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "_time"
    )

    /**
     * Volatile so that a constructor found on one thread is seen by the others. If two threads
     * race, the lookup just runs again.
     */
    @Volatile
    private var constructorRef: Constructor<TimeResponse>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TimeResponse").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TimeResponse? {
        var _time: String? = null
        // Starts with all bits set. Bit 0 is cleared when time is read and bit 1 when
        // statistics_time is read. For example, with only time present the mask ends at -2, so the
        // defaults path runs.
        var mask0 = -1
        var _statisticsTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the constructor receives null
                    // rather than the default. The Date property then uses its current-UTC
                    // fallback.
                    _time = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    _statisticsTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields present: no defaults needed
        if (mask0 == 0xfffffffc.toInt()) {
            return TimeResponse(
                _time,
                _statisticsTime
            )
        } else {
            val localConstructor = constructorRef
            val constructor = localConstructor ?: TimeResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return constructor.newInstance(
                _time,
                _statisticsTime,
                mask0,
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: TimeResponse?) {
        // Null is rejected here. Writing nullable values needs a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_._time)
        writer.name("statistics_time")
        nullableStringAdapter.toJson(writer, value_._statisticsTime)
        writer.endObject()
    }
}
