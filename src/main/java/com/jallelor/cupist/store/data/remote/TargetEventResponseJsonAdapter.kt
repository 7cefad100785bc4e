/*
 * Converts between TargetEventResponse and a JSON object with products, start_at and end_at, using
 * Moshi. fromJson reads the keys in any order, records in a three-bit mask which ones appeared,
 * and then builds the object through the plain constructor or through Kotlin's default-arguments
 * constructor, which is cached after the first lookup. toJson writes the three raw fields back in
 * a fixed order.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TargetEventResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TargetEventResponse>() {

    /**
     * The indexes in fromJson's when branches follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("products", "start_at", "end_at", )

    /**
     * A parameterized type keeps the String element type, which List::class.java alone would lose.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "_products")
    /**
     * Shared by start_at and end_at.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_start_at")
    @Volatile
    private var constructorRef: Constructor<TargetEventResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TargetEventResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TargetEventResponse {
        reader.beginObject()
        var _products: List<String>? = null
        var _start_at: String? = null
        var _end_at: String? = null
        // Bits 0x1, 0x2 and 0x4 stand for products, start_at and end_at, and each is cleared when
        // its key is read, even if the value is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _products = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    _start_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    _end_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys read gives 0xFFFFFFF8. A body with only products gives 0xFFFFFFFE, so
        // start_at and end_at take their constructor defaults.
        return if (mask0 == 0xFFFFFFF8.toInt()) {
            TargetEventResponse(
                _products,
                _start_at,
                _end_at,
            )
        } else {
            // The synthetic constructor takes the three fields, the mask, and a trailing marker
            // passed as null.
            val localConstructor: Constructor<TargetEventResponse> = this.constructorRef ?:
                TargetEventResponse::class.java.getDeclaredConstructor(List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            localConstructor.newInstance(
                _products,
                _start_at,
                _end_at,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the raw underscored fields, not the derived products, startAt or endAt.
     */
    override fun toJson(writer: JsonWriter, value_: TargetEventResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("products")
        nullableListOfStringAdapter.toJson(writer, value_._products)

        writer.name("start_at")
        nullableStringAdapter.toJson(writer, value_._start_at)

        writer.name("end_at")
        nullableStringAdapter.toJson(writer, value_._end_at)

        writer.endObject()
    }
}
