/*
 * Converts RewardRateData to and from a JSON object with the keys is_rate_high_score and reward,
 * using nullable String and Boolean adapters taken from the supplied Moshi instance. Reading
 * stores each value in a local and records in a bitmask which keys appeared. It then calls the
 * plain constructor when both keys were read, and otherwise a constructor that applies parameter
 * defaults, found by reflection and cached in constructorRef. Writing emits both keys in a fixed
 * order.
 */
package com.jallelor.cupist.rating.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardRateDataJsonAdapter(moshi: Moshi) : JsonAdapter<RewardRateData>() {

    /**
     * Holds the reflective constructor lookup; volatile so a constructor stored by one thread is
     * seen by others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RewardRateData>? = null

    /**
     * selectName returns the index of the matched key in this list (0 or 1), or -1 for any other
     * key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("is_rate_high_score", "reward")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "_isRateHighScore")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "_reward")

    override fun toString(): String = "GeneratedJsonAdapter(RewardRateData)"

    override fun fromJson(reader: JsonReader): RewardRateData {
        var _isRateHighScore: String? = null
        var _reward: Boolean? = null
        // A set bit marks a field missing from the JSON, whose constructor default is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _isRateHighScore = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the field becomes null rather
                    // than taking its default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    _reward = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 from -1 gives -4, meaning both keys were read; if only reward was
        // read, mask0 is -3, and its set bit 0 makes the constructor below default
        // _isRateHighScore.
        if (mask0 == -4) {
            return RewardRateData(
                _isRateHighScore = _isRateHighScore,
                _reward = _reward
            )
        }
        val localConstructor: Constructor<RewardRateData> = this.constructorRef
            ?: RewardRateData::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(_isRateHighScore, _reward, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: RewardRateData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_rate_high_score")
        nullableStringAdapter.toJson(writer, value._isRateHighScore)

        writer.name("reward")
        nullableBooleanAdapter.toJson(writer, value._reward)

        writer.endObject()
    }
}
