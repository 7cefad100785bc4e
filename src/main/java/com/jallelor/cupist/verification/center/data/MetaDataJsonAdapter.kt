/*
 * Reads and writes MetaData as a JSON object with one "base_counts" member, which is parsed by a
 * boxed-Int adapter from the given Moshi instance. fromJson clears a bitmask bit when the name
 * appears, so a missing name falls back to the constructor default of 0. For that case it uses a
 * reflective constructor cached in constructorRef. toJson always writes the name.
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for MetaData
 */
@Suppress(
    "LocalVariableName", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName",
    "UnusedImport", "DuplicatedCode", "ObjectPropertyName", "RemoveExplicitTypeArguments",
    "UnnecessaryOptInAnnotation", "EqualsOrHashCode", "ConvertCallChainIntoSequence",
    "ReplaceManualRangeWithIndicesCalls"
)
class MetaDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaData>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "base_counts"
    )

    @Volatile
    private var constructorRef: Constructor<MetaData>? = null

    /**
     * javaObjectType matches the nullable Int? parameter, unlike the primitive int.
     */
    private val baseCountsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "_baseCounts")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("MetaData").append(')')
    }

    override fun fromJson(reader: JsonReader): MetaData {
        var baseCounts: Int? = null
        // All bits set means every parameter still uses its default; bit 0 tracks base_counts.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // _baseCounts
                    baseCounts = baseCountsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"base_counts":3} leaves mask0 = 0xfffffffe and calls MetaData(3) directly; {}
        // leaves -1, so the synthetic constructor supplies 0.
        return if (mask0 == 0xfffffffe.toInt()) {
            MetaData(
                _baseCounts = baseCounts,
            )
        } else {
            // Parameter types must match the synthetic constructor exactly: the Int? field, the
            // mask int and the marker class.
            val localConstructor: Constructor<MetaData> = this.constructorRef ?: MetaData::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                baseCounts,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base_counts")
        baseCountsAdapter.toJson(writer, value_._baseCounts)
        writer.endObject()
    }
}
