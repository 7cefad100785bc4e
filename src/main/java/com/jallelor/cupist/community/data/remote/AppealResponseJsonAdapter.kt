/*
 * Converts AppealResponse, a wrapper holding one Appeal under the key data, to and from JSON.
 * Reading skips any other key and records in a one-bit mask whether data was present. Writing
 * always emits data from _data and rejects a null response.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppealResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val appealAdapter: JsonAdapter<Appeal> = moshi.adapter(
        Appeal::class.java,
        emptySet(),
        "_data",
    )

    @Volatile
    private var constructorCache: Constructor<AppealResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AppealResponse)"

    override fun fromJson(reader: JsonReader): AppealResponse {
        reader.beginObject()
        var appeal: Appeal? = null
        // A set bit marks a parameter that was not read and takes its default value.
        var mask = 0xffffffff.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appeal = appealAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared by reading data. If the object lacks data, mask stays
        // 0xffffffff and the reflective constructor is used, so _data is left to the constructor's
        // default.
        if (mask == 0xfffffffe.toInt()) {
            return AppealResponse(appeal)
        } else {
            // Looked up once and cached. The types are the Appeal parameter, the primitive int
            // mask and the marker class, matching Kotlin's default-argument constructor.
            val localConstructor: Constructor<AppealResponse> = this.constructorCache ?: AppealResponse::class.java.getDeclaredConstructor(
                Appeal::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorCache = it }
            return localConstructor.newInstance(
                appeal,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, response: AppealResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        appealAdapter.toJson(writer, response._data)
        writer.endObject()
    }
}
