/*
 * Converts StationCursor to and from a JSON object with three boolean keys, and one nullable
 * Boolean adapter serves all three. fromJson tracks which keys appeared with a bit mask. When all
 * three are present it uses the primary constructor; otherwise it uses the cached defaults
 * constructor, which gives each absent key its default of false. toJson writes all three keys in
 * declaration order.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see StationCursor
 */
class StationCursorJsonAdapter(moshi: Moshi) : JsonAdapter<StationCursor>() {
    /**
     * Indexes 0, 1 and 2 returned by selectName follow this key order and match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("score_from", "score_to", "like_from")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_scoreFrom")

    // Cached constructor taking the defaults bit mask, used when a field is absent.
    @Volatile
    private var constructorRef: Constructor<StationCursor>? = null

    override fun fromJson(reader: JsonReader): StationCursor {
        reader.beginObject()
        var scoreFrom: Boolean? = null
        var scoreTo: Boolean? = null
        var likeFrom: Boolean? = null
        // Bits 1, 2 and 4 belong to score_from, score_to and like_from; a bit still set after the
        // loop marks that key as absent.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    scoreFrom = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    scoreTo = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    likeFrom = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, so every key was present.
        if (mask == -8) {
            return StationCursor(scoreFrom, scoreTo, likeFrom)
        }
        val localConstructor: Constructor<StationCursor> = this.constructorRef
            ?: StationCursor::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: if only "like_from" is present, mask is -5, bits 1 and 2 stay set, and
        // scoreFrom and scoreTo take their default of false.
        return localConstructor.newInstance(scoreFrom, scoreTo, likeFrom, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: StationCursor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("score_from")
        nullableBooleanAdapter.toJson(writer, value_._scoreFrom)
        writer.name("score_to")
        nullableBooleanAdapter.toJson(writer, value_._scoreTo)
        writer.name("like_from")
        nullableBooleanAdapter.toJson(writer, value_._likeFrom)
        writer.endObject()
    }

    /**
     * 35 is the exact length of "GeneratedJsonAdapter(StationCursor)".
     */
    override fun toString(): String =
        buildString(35) { append("GeneratedJsonAdapter(").append("StationCursor").append(')') }
}
