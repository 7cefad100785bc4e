/*
 * Decodes and encodes SelfVerification as a JSON object with five members, reusing one Int?
 * adapter for counts and order and one String? adapter for the three string members. fromJson
 * walks the object once, storing each recognised value and clearing that member's bit in mask0. It
 * then calls the primary constructor if all five appeared, and otherwise the reflective
 * default-aware constructor cached in constructorRef. toJson writes all five names in table order.
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for SelfVerification
 */
@Suppress(
    "LocalVariableName", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName",
    "UnusedImport", "DuplicatedCode", "ObjectPropertyName", "RemoveExplicitTypeArguments",
    "UnnecessaryOptInAnnotation", "EqualsOrHashCode", "ConvertCallChainIntoSequence",
    "ReplaceManualRangeWithIndicesCalls"
)
class SelfVerificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfVerification>() {

    /**
     * Positions here are the indices selectName returns, and they match the case labels and mask
     * bits below: index n clears bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "counts",
        "image_path",
        "image_path_name",
        "order",
        "state"
    )

    @Volatile
    private var constructorRef: Constructor<SelfVerification>? = null

    /**
     * Shared by _counts and _order, which both have type Int?.
     */
    private val countsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "_counts")
    /**
     * Shared by all three String? parameters, despite being named after _imagePath.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_imagePath")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SelfVerification").append(')')
    }

    override fun fromJson(reader: JsonReader): SelfVerification {
        var counts: Int? = null
        var imagePath: String? = null
        var imagePathName: String? = null
        var order: Int? = null
        var state: String? = null
        // Bits 0 to 4 stand for counts, image_path, image_path_name, order and state; a set bit
        // means that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // _counts
                    counts = countsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // _imagePath
                    imagePath = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // _imagePathName
                    imagePathName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // _order
                    order = countsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // _state
                    state = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning every member appeared. Example:
        // {"counts":2,"state":"x"} gives 0xffffffee; bits 1, 2 and 3 remain set, so _imagePath and
        // _imagePathName default to "" and _order to 0.
        return if (mask0 == 0xffffffe0.toInt()) {
            SelfVerification(
                _counts = counts,
                _imagePath = imagePath,
                _imagePathName = imagePathName,
                _order = order,
                _state = state,
            )
        } else {
            // The parameter list mirrors the primary constructor's five types in order, followed
            // by the mask int and the marker class; it must stay in step with the data class.
            val localConstructor: Constructor<SelfVerification> = this.constructorRef ?: SelfVerification::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Absent members are passed as null placeholders; the mask tells the constructor to
            // replace them with defaults.
            localConstructor.newInstance(
                counts,
                imagePath,
                imagePathName,
                order,
                state,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SelfVerification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("counts")
        countsAdapter.toJson(writer, value_._counts)
        writer.name("image_path")
        stringAdapter.toJson(writer, value_._imagePath)
        writer.name("image_path_name")
        stringAdapter.toJson(writer, value_._imagePathName)
        writer.name("order")
        countsAdapter.toJson(writer, value_._order)
        writer.name("state")
        stringAdapter.toJson(writer, value_._state)
        writer.endObject()
    }
}
