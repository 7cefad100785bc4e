/*
 * Converts CheckVerificationData to and from JSON and keeps the Kotlin default for is_registered
 * when that key is missing. While reading, a bit mask records which defaulted parameters were
 * seen. If all were present, the primary constructor is called directly. Otherwise a
 * default-arguments constructor is looked up reflectively once, cached, and invoked with the mask
 * so Kotlin fills in the defaults.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckVerificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<CheckVerificationData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone_number", "is_registered")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "phoneNumber"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isRegistered")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two threads may both
     * look it up, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<CheckVerificationData>? = null

    override fun fromJson(reader: JsonReader): CheckVerificationData {
        var phoneNumber: String? = null
        var isRegistered: Boolean = false
        // Bit is cleared for every parameter with a default value that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phoneNumber = stringAdapter.fromJson(reader)
                1 -> {
                    // An explicit JSON null for is_registered throws instead of falling back to
                    // the default, because the property is a non-null Boolean.
                    isRegistered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRegistered",
                        "is_registered", reader)
                    // 2.inv() clears bit 1, the position of isRegistered among the constructor
                    // parameters; starting from -1 this gives -3.
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with is_registered present the mask is -3 and the plain constructor runs;
        // without it the mask stays -1 and the default path runs.
        if (mask == -3) {
            return CheckVerificationData(
                phoneNumber = phoneNumber,
                isRegistered = isRegistered
            )
        }
        // Missing defaulted values: go through the synthetic default-arguments constructor.
        val localConstructor: Constructor<CheckVerificationData> = this.constructorRef
            ?: CheckVerificationData::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(phoneNumber, isRegistered, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CheckVerificationData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone_number")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("is_registered")
        booleanAdapter.toJson(writer, value.isRegistered)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("CheckVerificationData").append(')').toString()
    }
}
