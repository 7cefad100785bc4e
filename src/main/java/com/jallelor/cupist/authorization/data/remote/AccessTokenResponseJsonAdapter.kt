/*
 * Reads and writes AccessTokenResponse as a JSON object, as a Moshi adapter in generated style.
 * fromJson records in a bit mask which optional fields appeared, then calls the plain constructor
 * when both were present, or a cached synthetic constructor that fills Kotlin defaults for the
 * absent ones. expires_in has no default, so a missing or null value throws. toJson writes all
 * three fields in a fixed order.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccessTokenResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccessTokenResponse>() {
        // Cached defaults-aware constructor, used when some fields were absent
        @Volatile
        private var constructorRef: Constructor<AccessTokenResponse>? = null

        /**
         * The order of names here fixes the selectName results 0 to 2 matched below.
         */
        private val options: JsonReader.Options = JsonReader.Options.of(
            "access_token",
            "token_type",
            "expires_in"
        )
        private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(
                String::class.java,
                setOf(),
                "accessToken"
            )
        private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, setOf(), "expiresIn")

        override fun toString(): String {
            return StringBuilder(41)
                .append("GeneratedJsonAdapter(").append("AccessTokenResponse")
                .append(')')
                .toString()
        }

        override fun fromJson(reader: JsonReader): AccessTokenResponse {
            // Starts with all bits set; clearing bit 0 or 1 marks access_token or token_type as
            // present, and a bit still set later tells the synthetic constructor to use that
            // field's default.
            var mask0 = -1
            var accessToken: String? = null
            var tokenType: String? = null
            var expiresIn: Int? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        accessToken = nullableStringAdapter.fromJson(reader)
                        // A present field clears its bit even when its value is null, so an
                        // explicit null stays null instead of becoming the empty default.
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        tokenType = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        // expires_in clears no bit because it has no default; a JSON null throws
                        // here.
                        expiresIn = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "expiresIn",
                                "expires_in",
                                reader
                            )
                    }
                }
            }
            reader.endObject()
            // Example: only access_token present leaves mask 0xfffffffe, which differs from
            // 0xfffffffc, so the synthetic constructor runs with bit 1 set and tokenType becomes
            // empty.
            return if (mask0 == 0xfffffffc.toInt()) {
                AccessTokenResponse(
                    accessToken = accessToken,
                    tokenType = tokenType,
                    expiresIn = expiresIn ?: throw Util.missingProperty(
                        "expiresIn", "expires_in", reader
                    )
                )
            } else {
                // The synthetic constructor takes the three values, the int mask and a marker; it
                // is looked up by reflection once and then reused from constructorRef.
                @Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<AccessTokenResponse> =
                    this.constructorRef ?: AccessTokenResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
                localConstructor.newInstance(
                    accessToken,
                    tokenType,
                    expiresIn ?: throw Util.missingProperty(
                        "expiresIn", "expires_in", reader
                    ),
                    mask0,
                    /* DefaultConstructorMarker */ null
                )
            }
        }

        override fun toJson(writer: JsonWriter, value: AccessTokenResponse?) {
            // Null values are rejected; callers must wrap the adapter with nullSafe() to write
            // them.
            if (value == null) {
                throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
                )
            }
            writer.beginObject()
            writer.name("access_token")
            nullableStringAdapter.toJson(writer, value.accessToken)
            writer.name("token_type")
            nullableStringAdapter.toJson(writer, value.tokenType)
            writer.name("expires_in")
            intAdapter.toJson(writer, value.expiresIn)
            writer.endObject()
        }
    }
