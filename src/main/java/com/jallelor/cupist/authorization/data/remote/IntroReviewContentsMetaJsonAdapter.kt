/*
 * Converts IntroReviewContentsMeta to and from JSON through Moshi. fromJson reads the seven known
 * keys in any order and skips unknown ones. It tracks which keys appeared in a bitmask. It then
 * calls the plain constructor when all seven keys are present, or the defaults-aware constructor
 * so missing keys take their declared defaults. toJson writes the raw nullable fields back under
 * the same key names.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IntroReviewContentsMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IntroReviewContentsMeta>() {
    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "first_interval",
            "first_amount_min", "first_amount_max", "second_interval", "second_amount_min",
            "second_amount_max")

    /**
     * Moshi supplies the boxed-type adapters, so a JSON null becomes null rather than failing; one
     * Int adapter serves all six Int fields.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "_total")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "_firstInterval")

    /**
     * Caches the reflective constructor after its first lookup; concurrent first calls may each
     * look it up and store an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<IntroReviewContentsMeta>? = null

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("IntroReviewContentsMeta").append(')') }

    /**
     * Throws if the next value is not a JSON object.
     */
    override fun fromJson(reader: JsonReader): IntroReviewContentsMeta {
        var _total: Long? = null
        var _firstInterval: Int? = null
        var _firstAmountMin: Int? = null
        var _firstAmountMax: Int? = null
        var _secondInterval: Int? = null
        var _secondAmountMin: Int? = null
        var _secondAmountMax: Int? = null
        // Starts with all bits set, and each key read clears its own bit (total is bit 0,
        // second_amount_max is bit 6), so a set bit means that parameter still needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _total = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null is
                    // passed through rather than replaced by the default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    _firstInterval = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    _firstAmountMin = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    _firstAmountMax = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    _secondInterval = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    _secondAmountMin = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    _secondAmountMax = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so the reader stays positioned
                    // on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all seven bits cleared the mask is ~0x7F, which is 0xffffff80; for example, JSON
        // holding only "total" leaves 0xfffffffe and takes the reflective path.
        return if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            IntroReviewContentsMeta(
                _total,
                _firstInterval,
                _firstAmountMin,
                _firstAmountMax,
                _secondInterval,
                _secondAmountMin,
                _secondAmountMax
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<IntroReviewContentsMeta> =
                this.constructorRef ?:
                    IntroReviewContentsMeta::class.java.getDeclaredConstructor(
                        Long::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to ignore; the nulls passed
            // for missing fields are replaced by their defaults, and the trailing null fills the
            // marker parameter.
            localConstructor.newInstance(
                _total,
                _firstInterval,
                _firstAmountMin,
                _firstAmountMax,
                _secondInterval,
                _secondAmountMin,
                _secondAmountMax,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the underscored fields rather than the defaulted properties, so a null read in is
     * written back as null and not as its default.
     */
    override fun toJson(writer: JsonWriter, value: IntroReviewContentsMeta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableLongAdapter.toJson(writer, value._total)

        writer.name("first_interval")
        nullableIntAdapter.toJson(writer, value._firstInterval)

        writer.name("first_amount_min")
        nullableIntAdapter.toJson(writer, value._firstAmountMin)

        writer.name("first_amount_max")
        nullableIntAdapter.toJson(writer, value._firstAmountMax)

        writer.name("second_interval")
        nullableIntAdapter.toJson(writer, value._secondInterval)

        writer.name("second_amount_min")
        nullableIntAdapter.toJson(writer, value._secondAmountMin)

        writer.name("second_amount_max")
        nullableIntAdapter.toJson(writer, value._secondAmountMax)

        writer.endObject()
    }
}
