/*
 * Converts between JSON objects and Data with Moshi, handing the "self_verifications" value to a
 * SelfVerificationList adapter taken from the given Moshi instance. fromJson records which names
 * were present in a bitmask, so absent ones keep their Kotlin defaults. When a default is needed,
 * it builds through a reflective constructor that is looked up once and then cached in
 * constructorRef. toJson writes the same name back.
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for Data
 */
@Suppress(
    "LocalVariableName", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName",
    "UnusedImport", "DuplicatedCode", "ObjectPropertyName", "RemoveExplicitTypeArguments",
    "UnnecessaryOptInAnnotation", "EqualsOrHashCode", "ConvertCallChainIntoSequence",
    "ReplaceManualRangeWithIndicesCalls"
)
class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {

    /**
     * Index 0 is what selectName returns for "self_verifications"; any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "self_verifications"
    )

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    private val selfVerificationsAdapter: JsonAdapter<SelfVerificationList?> = moshi.adapter(SelfVerificationList::class.java, emptySet(), "_selfVerifications")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Data").append(')')
    }

    override fun fromJson(reader: JsonReader): Data {
        var selfVerifications: SelfVerificationList? = null
        // All bits start set, meaning "use the default"; bit 0 is cleared once the field has been
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // _selfVerifications
                    selfVerifications = selfVerificationsAdapter.fromJson(reader)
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
        // A cleared bit 0 means the field was present, even as JSON null, so the plain constructor
        // is called; for {} the mask stays -1 and the default SelfVerificationList() applies.
        return if (mask0 == 0xfffffffe.toInt()) {
            Data(
                _selfVerifications = selfVerifications,
            )
        } else {
            // The lookup targets the constructor that takes the parameter, the mask int and the
            // marker type; the trailing null fills the marker slot.
            val localConstructor: Constructor<Data> = this.constructorRef ?: Data::class.java.getDeclaredConstructor(SelfVerificationList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                selfVerifications,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self_verifications")
        selfVerificationsAdapter.toJson(writer, value_._selfVerifications)
        writer.endObject()
    }
}
