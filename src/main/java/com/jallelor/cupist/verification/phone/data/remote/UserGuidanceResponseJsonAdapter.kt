/*
 * Reads and writes UserGuidanceResponse as a JSON object with a single "data" key, passing the
 * nested value to the Moshi adapter for UserGuidanceData. fromJson records in a bit mask whether
 * "data" was seen. It then picks between the plain constructor and a reflective one that lets the
 * class's own default fill in the absent parameter. The reflective constructor is looked up once
 * and cached.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserGuidanceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserGuidanceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<UserGuidanceData?> =
        moshi.adapter(
            UserGuidanceData::class.java,
            emptySet(),
            "data",
        )

    @Volatile
    private var constructorRef: Constructor<UserGuidanceResponse>? = null

    override fun fromJson(reader: JsonReader): UserGuidanceResponse {
        var data: UserGuidanceData? = null
        // Bit 0 stays set until "data" is read. Reading it turns -1 into -2, so {"data":{...}}
        // takes the plain constructor, while {} keeps -1 and goes through the mask constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields in the
                    // response do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            UserGuidanceResponse(data)
        } else {
            (constructorRef ?: UserGuidanceResponse::class.java.getDeclaredConstructor(
                UserGuidanceData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }).newInstance(
                data,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: UserGuidanceResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("UserGuidanceResponse").append(')')
        }
}
