/*
 * Reads and writes AppealSearchHashTagResponse as a JSON object with a single "data" key, handing
 * the list elements to a Moshi adapter for List<HashTag>. fromJson records in a bit mask which
 * keys appeared. When every key was present it calls the primary constructor. Otherwise it
 * reflects on the Kotlin defaults constructor, so absent keys take their declared defaults. The
 * constructor it finds is cached in constructorRef for later calls.
 */
package com.jallelor.cupist.community.data.remote

import com.jallelor.cupist.community.data.HashTag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class AppealSearchHashTagResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppealSearchHashTagResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<List<HashTag>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HashTag::class.java), emptySet(), "_data")

    @Volatile
    private var constructorRef: Constructor<AppealSearchHashTagResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AppealSearchHashTagResponse" + ")"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AppealSearchHashTagResponse {
        var data: List<HashTag>? = null
        // Every bit starts set, meaning "use the default", and reading a key clears its bit; an
        // explicit JSON null still clears the bit, so _data becomes null rather than the default
        // list.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv() // 11111110
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With "data" read, mask0 is -1 with bit 0 cleared, which is 0xfffffffe; an object lacking
        // "data" leaves it at -1 and takes the reflective path.
        return if (mask0 == 0xfffffffe.toInt()) {
            AppealSearchHashTagResponse(
                _data = data,
            )
        } else {
            // Absent fields take their defaults through the synthetic defaults constructor.
            val localConstructor: Constructor<AppealSearchHashTagResponse> = constructorRef
                ?: AppealSearchHashTagResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, data: AppealSearchHashTagResponse?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Writes the raw _data field, not the nonNullData fallback.
        dataAdapter.toJson(writer, data._data)
        writer.endObject()
    }
}
