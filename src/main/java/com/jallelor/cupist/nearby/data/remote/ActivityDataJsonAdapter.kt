/*
 * Maps ActivityData to and from a JSON object whose only recognised key is "status", using a
 * nullable String adapter from Moshi. fromJson records in bit 0 of mask0 whether the key appeared
 * and picks the constructor from that. toJson writes the single key back and throws on a null
 * value.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantNullableReturnType")
class ActivityDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<ActivityData>? = null

    /**
     * Capacity 34 equals the length of "GeneratedJsonAdapter(ActivityData)": 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ActivityData").append(')') }

    override fun fromJson(reader: JsonReader): ActivityData {
        var status: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning "status" was present, even as null, so its
        // value is passed straight in.
        return if (mask0 == 0xfffffffe.toInt()) {
            ActivityData(
                status
            )
        } else {
            // When "status" is absent, mask0 stays -1, and the cached defaults constructor applies
            // the empty-string default instead of null.
            val localConstructor = constructorRef ?:
            ActivityData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                status,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, data: ActivityData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, data.status)
        writer.endObject()
    }
}
