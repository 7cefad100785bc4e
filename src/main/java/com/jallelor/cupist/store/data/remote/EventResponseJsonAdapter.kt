/*
 * Reads and writes EventResponse's single "data" key, passing its object value to the
 * EventInfoResponse adapter. fromJson uses bit 0 of a mask to note whether "data" appeared. If it
 * did, fromJson calls the constructor directly; if not, it uses a cached reflective constructor
 * that applies the parameter's default EventInfoResponse().
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventResponse>() {
    /**
     * Index 0 of this table corresponds to bit 0 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableEventInfoResponseAdapter: JsonAdapter<EventInfoResponse?> =
        moshi.adapter(EventInfoResponse::class.java, emptySet(), "_data")

    @Volatile
    private var constructorRef: Constructor<EventResponse>? = null

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("EventResponse").append(')') }

    override fun fromJson(reader: JsonReader): EventResponse {
        var _data: EventInfoResponse? = null
        // A cleared bit means the property was read; otherwise its default is used.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unread name and its value are both skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _data = nullableEventInfoResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Only bit 0 can change, so this value means "data" was present. An explicit "data": null
        // passes null here, and EventResponse.data then substitutes an empty EventInfoResponse.
        if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return EventResponse(
                _data = _data,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<EventResponse>? = this.constructorRef
            if (localConstructor == null) {
                // Looks up the overload taking the value, an int bitmask and a marker, which
                // applies the default for each set bit.
                localConstructor = EventResponse::class.java.getDeclaredConstructor(
                    EventInfoResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
            }
            // When "data" is absent mask0 stays -1 with bit 0 set, so the null passed in that slot
            // is replaced by the default EventInfoResponse().
            return localConstructor!!.newInstance(
                _data,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        response: EventResponse?,
    ) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // A null _data is written through the nullable adapter, and the writer's serializeNulls
        // setting decides whether the pair appears.
        nullableEventInfoResponseAdapter.toJson(writer, response._data)
        writer.endObject()
    }
}
