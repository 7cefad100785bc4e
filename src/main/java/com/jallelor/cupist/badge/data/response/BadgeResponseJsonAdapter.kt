/*
 * Reads and writes BadgeResponse as a JSON object with the keys notification_count and
 * is_like_from. fromJson clears one bit of a mask for each key it finds. When both keys are
 * present it calls the primary constructor directly. When either key is absent it calls Kotlin's
 * defaults constructor instead, so the data class defaults fill the gaps; that constructor is
 * found by reflection and cached in constructorRef. toJson writes both keys in a fixed order.
 */
package com.jallelor.cupist.badge.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BadgeResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BadgeResponse>() {

        /**
         * The index of each name here is the case number matched in fromJson, so this order must
         * stay aligned with those branches.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("notification_count",
                "is_like_from")

        private val nullableIntAdapter: JsonAdapter<Int?> =
                moshi.adapter(Int::class.javaObjectType, emptySet(), "_stationNotificationCount")

        private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
                moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_isLikeFrom")

        override fun toString(): String = "GeneratedJsonAdapter(" + "BadgeResponse" + ")"

        override fun fromJson(reader: JsonReader): BadgeResponse {
                var result: BadgeResponse? = null
                // Starts with every bit set: bit 0 stands for notification_count and bit 1 for
                // is_like_from. A bit still set at the end tells the defaults constructor to use
                // that parameter's default.
                var mask0 = -1
                var _stationNotificationCount: Int? = null
                var _isLikeFrom: Boolean? = null
                reader.beginObject()
                while (reader.hasNext()) {
                        when (reader.selectName(options)) {
                                -1 -> {
                                        // Unknown name, skip it.
                                        reader.skipName()
                                        reader.skipValue()
                                }
                                0 -> {
                                        // An explicit JSON null still clears the bit, so the field
                                        // becomes null rather than its default;
                                        // notificationCountValue later maps that null to 0.
                                        _stationNotificationCount = nullableIntAdapter.fromJson(reader)
                                        mask0 = mask0 and (1).inv()
                                }
                                1 -> {
                                        _isLikeFrom = nullableBooleanAdapter.fromJson(reader)
                                        mask0 = mask0 and (1 shl 1).inv()
                                }
                        }
                }
                reader.endObject()
                // Clearing bits 0 and 1 of -1 gives -4, which means both keys appeared. Example:
                // {"notification_count":3} leaves mask -2, so the else branch runs and _isLikeFrom
                // takes its default false.
                if (mask0 == -4) {
                        @Suppress("UNCHECKED_CAST")
                        result = BadgeResponse(
                                _stationNotificationCount,
                                _isLikeFrom
                        )
                } else {
                        // The reflective lookup happens only while no constructor is cached. The
                        // volatile field lets other threads see the cached value, and a race
                        // between threads only repeats the lookup.
                        val localConstructor: Constructor<BadgeResponse> = this.constructorRef ?:
                        BadgeResponse::class.java.getDeclaredConstructor(
                                Int::class.javaObjectType,
                                Boolean::class.javaObjectType,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also {
                                this.constructorRef = it
                        }
                        // The trailing null fills the marker parameter that sets this
                        // constructor's signature apart from the primary one.
                        result = localConstructor.newInstance(
                                _stationNotificationCount,
                                _isLikeFrom,
                                mask0,
                                null
                        )
                }
                return result!!
        }

        override fun toJson(@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE") writer: JsonWriter,
                            _response: BadgeResponse?) {
                // Null input is rejected; callers that need to write null must wrap the adapter
                // with nullSafe().
                if (_response == null) {
                        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
                writer.beginObject()
                writer.name("notification_count")
                nullableIntAdapter.toJson(writer, _response._stationNotificationCount)
                writer.name("is_like_from")
                nullableBooleanAdapter.toJson(writer, _response._isLikeFrom)
                writer.endObject()
        }

        @Volatile
        private var constructorRef: Constructor<BadgeResponse>? = null
}
