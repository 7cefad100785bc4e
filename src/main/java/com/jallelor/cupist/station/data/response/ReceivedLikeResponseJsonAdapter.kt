/*
 * Reads and writes ReceivedLikeResponse as a JSON object whose only recognised key is "data",
 * delegating the array to a List<User> adapter from Moshi. When "data" appears, even as null,
 * fromJson builds the object through the primary constructor. When it is absent, a reflected
 * defaults-aware constructor is used instead and cached in constructorRef.
 */
package com.jallelor.cupist.station.data.response

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReceivedLikeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReceivedLikeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val listAdapter: JsonAdapter<List<User>?>
    @Volatile
    private var constructorRef: Constructor<ReceivedLikeResponse>? = null
    override fun fromJson(reader: JsonReader): ReceivedLikeResponse {
        reader.beginObject()
        var data: List<User>? = null
        // Bits stay set for properties absent from the JSON; the synthetic constructor applies their defaults.
        var localDefaultConstructorMask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = listAdapter.fromJson(reader)
                    localDefaultConstructorMask0 = localDefaultConstructorMask0 and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 0 of -1 gives 0xfffffffe, the value seen when "data" was read. For {} the
        // mask stays -1, so the constructor below receives it and applies the arrayListOf()
        // default.
        if (localDefaultConstructorMask0 == 0xfffffffe.toInt()) {
            return ReceivedLikeResponse(data)
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = ReceivedLikeResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            this.constructorRef = localConstructor
        }
        // The arguments line up with the reflected signature: the list, the mask as the Int, and
        // null for the marker.
        return localConstructor!!.newInstance(data, localDefaultConstructorMask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value: ReceivedLikeResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Serializes _data as stored, so a null list is handed to listAdapter unchanged.
        listAdapter.toJson(writer, value._data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ReceivedLikeResponse"})".toString()

    init {
        val type_data = Types.newParameterizedType(List::class.java, User::class.java)
        listAdapter = moshi.adapter(type_data, emptySet(), "_data")
    }
}
