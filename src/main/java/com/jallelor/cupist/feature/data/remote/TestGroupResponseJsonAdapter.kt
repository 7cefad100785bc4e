/*
 * Reads and writes TestGroupResponse as a JSON object whose only known key is data. The nested
 * object goes to the adapter Moshi resolves for TestGroupResponseData. fromJson uses the same
 * bitmask scheme as that adapter, here with a single bit.
 */
package com.jallelor.cupist.feature.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Objects

/**
 * Moshi JSON adapter for [TestGroupResponse].
 */
class TestGroupResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<com.jallelor.cupist.feature.data.remote.TestGroupResponse>() {

    private val options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<com.jallelor.cupist.feature.data.remote.TestGroupResponseData?> = moshi.adapter(
        com.jallelor.cupist.feature.data.remote.TestGroupResponseData::class.java,
        emptySet(),
        "_data"
    )

    @Volatile
    private var constructorRef: Constructor<com.jallelor.cupist.feature.data.remote.TestGroupResponse>? = null

    override fun fromJson(reader: JsonReader): com.jallelor.cupist.feature.data.remote.TestGroupResponse {
        reader.beginObject()
        var mask = -1 // Initialize with all bits set
        var responseData: com.jallelor.cupist.feature.data.remote.TestGroupResponseData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    responseData = dataAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The property was read, so no default is needed
        if (mask == 0xfffffffe.toInt()) {
            return com.jallelor.cupist.feature.data.remote.TestGroupResponse(responseData)
        } else {
            // The reflective defaults constructor is looked up once and cached. Concurrent first
            // calls may each look it up, but they all store the same constructor.
            return (constructorRef ?: run {
                com.jallelor.cupist.feature.data.remote.TestGroupResponse::class.java.getDeclaredConstructor(
                    com.jallelor.cupist.feature.data.remote.TestGroupResponseData::class.java,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }).newInstance(responseData, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, response: com.jallelor.cupist.feature.data.remote.TestGroupResponse?) {
        // A null response throws NullPointerException with this message; writing nullable values
        // needs the adapter wrapped with nullSafe().
        Objects.requireNonNull(response, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            beginObject()
            name("data")
            // The ?. only satisfies the nullable parameter type, since response is known to be
            // non-null after the check above.
            dataAdapter.toJson(this, response?._data)
            endObject()
        }
    }

    override fun toString() = "GeneratedJsonAdapter(TestGroupResponse)"
}
