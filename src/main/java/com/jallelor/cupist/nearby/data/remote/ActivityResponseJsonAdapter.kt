/*
 * Converts ActivityResponse to and from a JSON object holding one "data" key, and hands the nested
 * object to the ActivityData adapter that Moshi supplies. fromJson records in mask0 whether the
 * key was seen, then builds the response directly or through the cached defaults constructor.
 * toJson writes the key back and rejects a null response.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableActivityDataAdapter: JsonAdapter<ActivityData?> =
            moshi.adapter(ActivityData::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<ActivityResponse>? = null

    /**
     * Capacity 38 equals the length of "GeneratedJsonAdapter(ActivityResponse)": 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("ActivityResponse").append(')') }

    override fun fromJson(reader: JsonReader): ActivityResponse {
        var data: ActivityData? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableActivityDataAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equals -2 only when "data" appeared; an explicit JSON null counts as present.
        return if (mask0 == 0xfffffffe.toInt()) {
            ActivityResponse(
                data
            )
        } else {
            // This branch runs when "data" is absent; data defaults to null, so the result matches
            // an explicit null but is built by reflection.
            val localConstructor = constructorRef ?:
           ActivityResponse::class.java.getDeclaredConstructor(ActivityData::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                data,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, response: ActivityResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableActivityDataAdapter.toJson(writer, response.data)
        writer.endObject()
    }
}
