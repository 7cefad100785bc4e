/*
 * Converts between StoreResponse and a JSON object with five snake_case keys using Moshi. fromJson
 * matches keys in any order against options, reads each value with a nullable String, Int or
 * EventInfoResponse adapter, and records in a bit mask which keys appeared. That mask chooses
 * between the plain constructor and Kotlin's default-arguments constructor, which is found once by
 * reflection and then cached. toJson writes the five keys back in a fixed order.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreResponse>() {

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hidden_facebook_like", "hidden_youtube_subscribe", "remain_point", "has_event", "event_info")

    /**
     * This one String adapter reads and writes hidden_facebook_like, hidden_youtube_subscribe and
     * has_event.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_hiddenFacebookLike")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "_remainPoint")
    private val nullableEventInfoResponseAdapter: JsonAdapter<EventInfoResponse?> = moshi.adapter(EventInfoResponse::class.java, emptySet(), "_eventInfo")
    @Volatile
    private var constructorRef: Constructor<StoreResponse>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("StoreResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): StoreResponse {
        reader.beginObject()
        var _hiddenFacebookLike: String? = null
        var _hiddenYoutubeSubscribe: String? = null
        var _remainPoint: Int? = null
        var _hasEvent: String? = null
        var _eventInfo: EventInfoResponse? = null
        // Starts with every bit set, and each key read clears its own bit, from 0x1 for
        // hidden_facebook_like to 0x10 for event_info. A bit still set later makes that parameter
        // take its default, while a key given as JSON null clears its bit and passes null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _hiddenFacebookLike = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    _hiddenYoutubeSubscribe = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    _remainPoint = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    _hasEvent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    _eventInfo = nullableEventInfoResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Keys not in options are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all five keys leaves 0xFFFFFFE0. A body with only remain_point gives 0xFFFFFFFB,
        // with bits 0x1, 0x2, 0x8 and 0x10 still set, so the else branch runs and four defaults
        // apply.
        return if (mask0 == 0xFFFFFFE0.toInt()) {
            StoreResponse(
                _hiddenFacebookLike,
                _hiddenYoutubeSubscribe,
                _remainPoint,
                _hasEvent,
                _eventInfo
            )
        } else {
            // Kotlin's synthetic constructor takes the five values, then the mask, then a marker
            // argument passed as null.
            val localConstructor: Constructor<StoreResponse> = this.constructorRef ?:
                StoreResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, EventInfoResponse::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            localConstructor.newInstance(
                _hiddenFacebookLike,
                _hiddenYoutubeSubscribe,
                _remainPoint,
                _hasEvent,
                _eventInfo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoreResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each key is written from the same raw underscored property that fromJson passes to the
        // constructor.
        writer.beginObject()
        writer.name("hidden_facebook_like")
        nullableStringAdapter.toJson(writer, value_._hiddenFacebookLike)

        writer.name("hidden_youtube_subscribe")
        nullableStringAdapter.toJson(writer, value_._hiddenYoutubeSubscribe)

        writer.name("remain_point")
        nullableIntAdapter.toJson(writer, value_._remainPoint)

        writer.name("has_event")
        nullableStringAdapter.toJson(writer, value_._hasEvent)

        writer.name("event_info")
        nullableEventInfoResponseAdapter.toJson(writer, value_._eventInfo)

        writer.endObject()
    }
}
