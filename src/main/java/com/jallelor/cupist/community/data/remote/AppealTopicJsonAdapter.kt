/*
 * Converts AppealTopic to and from a JSON object with "id" and "name" keys, both read and written
 * through one Moshi adapter for nullable strings. fromJson clears a mask bit for each key it sees.
 * It builds the object directly when both keys appeared, or through the cached reflective defaults
 * constructor when either was missing. toJson writes both raw fields in a fixed order.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class AppealTopicJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppealTopic>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_id")

    @Volatile
    private var constructorRef: Constructor<AppealTopic>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AppealTopic" + ")"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AppealTopic {
        var id: String? = null
        var name: String? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv() // 11111110
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv() // 11111101
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared; for {"id":"a"} mask0 ends at 0xfffffffe,
        // so the defaults constructor is used and _name becomes the empty string.
        return if (mask0 == 0xfffffffc.toInt()) {
            AppealTopic(
                _id = id,
                _name = name,
            )
        } else {
            // Absent fields take their defaults through the synthetic defaults constructor.
            val localConstructor: Constructor<AppealTopic> = constructorRef
                ?: AppealTopic::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The arguments are the field values, then the mask telling which parameters take
            // their defaults, then a null marker.
            localConstructor.newInstance(id, name, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, data: AppealTopic?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, data._id)
        writer.name("name")
        stringAdapter.toJson(writer, data._name)
        writer.endObject()
    }
}
