/*
 * Reads and writes MarketingResponse as a JSON object with the single key data, delegating the
 * nested object to a MarketingData adapter from the same Moshi instance and skipping other keys. A
 * mask records whether data appeared. If it did, the plain constructor runs; otherwise a
 * reflectively found constructor applies the default MarketingData(). Writing emits the raw _data,
 * not the fallback data property.
 */
package com.jallelor.cupist.register.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST", "RedundantVisibilityModifier",
    "FunctionName", "LocalVariableName", "CAST_NEVER_SUCCEEDS", "NAME_SHADOWING")
public class MarketingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MarketingResponse>() {
    @Volatile
    private var constructorRef: Constructor<MarketingResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableMarketingDataAdapter: JsonAdapter<MarketingData?> =
        moshi.adapter<MarketingData?>(MarketingData::class.java, emptySet(), "_data")

    public override fun fromJson(reader: JsonReader): MarketingResponse {
        var _data: MarketingData? = null
        // Bit 0 is cleared when data is read. An explicit JSON null still clears it, so _data
        // becomes null and the data property supplies MarketingData() instead.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // data
                    _data = this.nullableMarketingDataAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
         // Example: {"other":1} skips the unknown key, leaves the mask at -1 and takes the
         // reflective path.
         return if (_mask0 == 0xfffffffe.toInt()) {
            MarketingResponse(
                _data = _data
            )
        } else {
            val localConstructor: Constructor<MarketingResponse> = this.constructorRef ?:
                    MarketingResponse::class.java.getDeclaredConstructor(MarketingData::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                _data,
                _mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: MarketingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableMarketingDataAdapter.toJson(writer, value_._data)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact length of the result: 21 characters of prefix, 17 of the class name
     * and the closing parenthesis.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MarketingResponse").append(')')
    }
}
