/*
 * Reads and writes StationLike for Moshi under path, is_special, like_message and created_at.
 * fromJson clears one mask bit for each key it meets and builds the object directly only when all
 * four appeared. Otherwise it goes through the defaults constructor, which fills in the missing
 * fields. toJson writes all four raw fields back.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationLikeJsonAdapter(moshi: Moshi) : JsonAdapter<StationLike>() {
    /**
     * selectName returns 0 for path, 1 for is_special, 2 for like_message, 3 for created_at, and
     * -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("path", "is_special", "like_message", "created_at")

    private val pathAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "path")

    private val isSpecialAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_isSpecial")

    private val likeMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_likeMessage")

    private val callDateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "callDate")

    @Volatile
    private var constructorRef: Constructor<StationLike>? = null

    override fun fromJson(reader: JsonReader): StationLike {
        reader.beginObject()
        // One bit a constructor field, cleared when its key was read.
        var mask = -1
        var path: String? = null
        var isSpecial: Boolean? = null
        var likeMessage: String? = null
        var callDate: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values.
                    reader.skipValue()
                }
                0 -> {
                    path = pathAdapter.fromJson(reader)
                    // Bit 0 stands for path, bit 1 for is_special, bit 2 for like_message and bit
                    // 3 for created_at. A present key holding null still clears its bit.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    isSpecial = isSpecialAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    likeMessage = likeMessageAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    callDate = callDateAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
            }
        }
        reader.endObject()

        // -16 means the four low bits are all cleared. {"path":"x","is_special":true} leaves bits
        // 2 and 3 set, a mask of -4, so the defaults path runs: like_message becomes "" and
        // callDate null.
        if (mask == -16) {
            return StationLike(path, isSpecial, likeMessage, callDate)
        }
        // Absent keys take the declared defaults through the synthetic constructor.
        val localConstructor = constructorRef ?: StationLike::class.java.getDeclaredConstructor(
            String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // callDate defaults to null, so an absent created_at and an explicit null give the same
        // result.
        return localConstructor.newInstance(path, isSpecial, likeMessage, callDate, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: StationLike?) {
        if (value == null) {
            // Null values are refused; the message points to nullSafe() as the way to accept them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("path")
        pathAdapter.toJson(writer, value.path)
        writer.name("is_special")
        isSpecialAdapter.toJson(writer, value._isSpecial)
        writer.name("like_message")
        likeMessageAdapter.toJson(writer, value._likeMessage)
        writer.name("created_at")
        // The raw fields are written, so nulls read in are written back as null rather than as
        // their fallbacks.
        callDateAdapter.toJson(writer, value.callDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StationLike)"
}
