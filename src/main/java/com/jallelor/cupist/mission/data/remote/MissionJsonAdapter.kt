/*
 * Parses a JSON object into a Mission and writes one back, reading "status" as a nullable string
 * and "order" as a nullable integer. fromJson records in a bitmask which keys appeared. When both
 * keys appeared, it calls the Mission constructor directly. Otherwise it passes the mask to
 * Mission's synthetic defaults constructor, so absent fields take their declared defaults. That
 * constructor is found by reflection on first use and cached in constructorRef.
 */
package com.jallelor.cupist.mission.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MissionJsonAdapter(
        moshi: Moshi): JsonAdapter<Mission>() {
    
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Mission").append(')') }
    
    /**
     * Index 0 is "status" and 1 is "order"; selectName returns these indices, so the branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "order")
    
    private val statusAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, 
            emptySet(), "_status")
    
    private val orderAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "_order")
    
    @Volatile
    private var constructorRef: Constructor<Mission>? = null
    
    private fun getConstructor(): Constructor<Mission> {
        // A concurrent first call may do the lookup twice; each thread stores an equal
        // constructor, and the cache only saves repeated reflection.
        var localConstructor = constructorRef
        if (localConstructor != null) return localConstructor
        // Parameters are status, order, the int default mask and the marker type, in the same
        // order fromJson passes its arguments.
        localConstructor = Mission::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
        return localConstructor
    }

    override fun fromJson(reader: JsonReader): Mission {
        var _status: String? = null
        var _order2: Int? = null
        // All bits start set; bit 0 is cleared when "status" is read and bit 1 when "order" is
        // read, even if the value is null, and a repeated key clears the same bit again with the
        // last value kept.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                     // _status
                    _status = statusAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                     // _order
                    _order2 = orderAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has only bits 0 and 1 clear, so this matches only when both keys appeared;
        // with just "status" the mask is 0xfffffffe and the reflective path runs.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            Mission(
                _status = _status,
                _order = _order2)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = getConstructor()
            // Set bits in mask0 tell the constructor which parameters to replace with defaults;
            // the trailing null fills the marker parameter.
            localConstructor.newInstance(
                 _status,
                 _order2,
                 mask0,
                 null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Mission?) {
        // A null value is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value._status)
        writer.name("order")
        orderAdapter.toJson(writer, value._order)
        writer.endObject()
    }
}
