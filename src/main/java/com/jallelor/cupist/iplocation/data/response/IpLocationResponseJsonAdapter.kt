/*
 * Reads and writes IpLocationResponse with the same mask scheme as the IpLocation adapter. The
 * single data key clears bit 0 of mask0, and a missing key sends construction through the cached
 * reflective defaults constructor. The nested object is decoded and encoded by whatever IpLocation
 * adapter the given Moshi instance provides.
 */
package com.jallelor.cupist.iplocation.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IpLocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IpLocationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Resolved from moshi once, so nested decoding depends on the adapters registered on that
     * instance.
     */
    private val nullableIpLocationAdapter: JsonAdapter<IpLocation?> =
            moshi.adapter(IpLocation::class.java, emptySet(), "_data")

    @Volatile
    private var constructorRef: Constructor<IpLocationResponse>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("IpLocationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): IpLocationResponse? {
        reader.beginObject()
        var mask0 = -1
        var _data: IpLocation? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown top-level keys and their values are skipped, so extra fields in a
                    // payload do not cause a parse error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here leaves _data null instead of defaulted, and the data
                    // property then substitutes IpLocation().
                    _data = nullableIpLocationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0.inv() shl 1 is 0xFFFFFFFE, which is reached only when data was present; for {} mask0
        // stays -1, and the defaults constructor yields IpLocation().
        return if (mask0 == 0.inv() shl 1) {
            // All parameters with defaults are set, invoke the constructor directly
            IpLocationResponse(_data)
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazy-load the reflective
            // lookup)
            val localConstructor: Constructor<IpLocationResponse> = this.constructorRef ?:
                    IpLocationResponse::class.java.getDeclaredConstructor(IpLocation::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask's bit 0 tells Kotlin's defaults constructor to ignore the passed null and
            // build the default IpLocation.
            localConstructor.newInstance(_data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: IpLocationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The data key is always written, even when _data is null; the data property is never
        // written.
        writer.beginObject()
        writer.name("data")
        nullableIpLocationAdapter.toJson(writer, value._data)
        writer.endObject()
    }
}
