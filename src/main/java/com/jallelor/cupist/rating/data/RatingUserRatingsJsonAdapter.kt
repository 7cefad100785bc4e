/*
 * Converts RatingUserRatings to and from a JSON object with thirteen fixed keys, using Moshi's
 * streaming reader and writer. fromJson matches each key to an index in options, reads its value
 * with the shared nullable adapter for that type, and clears that index's bit in a mask. If every
 * key was seen, it calls the primary constructor. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection and passes the mask, so missing parameters take their declared
 * defaults. toJson writes the same keys in the same order from the object's underscore-prefixed
 * properties.
 */
package com.jallelor.cupist.rating.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RatingUserRatingsJsonAdapter(moshi: Moshi) : JsonAdapter<RatingUserRatings>() {

    /**
     * selectName returns the position of a key in this list, so this order must match the when
     * branches in fromJson and the bit each branch clears; the spellings must match the JSON keys
     * exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "user_id",
        "is_complete",
        "is_open",
        "score",
        "amount",
        "amount_limit",
        "attempt_count",
        "addtional_score",
        "addtional_user_amount",
        "free_retry_count",
        "ave_score",
        "level"
    )

    /**
     * One nullable adapter per value type is shared by every field of that type, for both reading
     * and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.javaObjectType, emptySet(), "_id")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "_score")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "_amount")

    // @Volatile은 해당 변수가 변경 될 수 있음을 명시
    @Volatile
    private var constructorRef: Constructor<RatingUserRatings>? = null

    /**
     * 39 is only the builder's starting capacity; the result is always the fixed text
     * GeneratedJsonAdapter(RatingUserRatings).
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("RatingUserRatings").append(')')
        }

    override fun fromJson(reader: JsonReader): RatingUserRatings {
        // Starts with all 32 bits set; bit n is cleared when the key at options index n is read,
        // so a bit still set among the low 13 marks a parameter that should take its default.
        var mask = -1

        var id: String? = null
        var userId: String? = null
        var isComplete: String? = null
        var isOpen: String? = null
        var score: Double? = null
        var amount: Int? = null
        var amountLimit: Int? = null
        var attemptCount: Int? = null
        var additionalScore: Double? = null
        var additionalUserAmount: Int? = null
        var freeRetryCount:Int? = null
        var aveScore: Double? = null
        var level: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped: both the name and its whole value, nested objects
                    // included, must be consumed to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still clears the bit, so the field becomes null rather
                    // than its default; a repeated key overwrites the earlier value.
                    id = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe has only bit 0 clear; each later branch clears bit n for index n,
                    // e.g. score at index 4 uses 0xffffffef.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 ->{
                    userId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 ->{
                    isComplete = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 ->{
                    isOpen = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    score = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    amount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 ->{
                    amountLimit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    attemptCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    additionalScore = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    additionalUserAmount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    freeRetryCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    aveScore = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    level = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // All 13 fields were present: call the primary constructor directly
        return if (mask == 0xffffe000.toInt()) {
            RatingUserRatings(
                id,
                userId,
                isComplete,
                isOpen,
                score,
                amount,
                amountLimit,
                attemptCount,
                additionalScore,
                additionalUserAmount,
                freeRetryCount,
                aveScore,
                level
            )
        } else {
            // The parameter types must match RatingUserRatings' constructor in order, followed by
            // the Int mask and the marker type of Kotlin's defaults constructor. The lookup result
            // is cached in constructorRef, and threads that race here only repeat the same lookup.
            // Example: JSON with only id and score clears bits 0 and 4, leaving mask 0xffffffee,
            // which is not 0xffffe000, so this path runs.
            val localConstructor = constructorRef
                ?: RatingUserRatings::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask goes in the slot after level, and null fills the marker slot; only the low
            // 13 bits of the mask map to parameters.
            localConstructor.newInstance(
                id,
                userId,
                isComplete,
                isOpen,
                score,
                amount,
                amountLimit,
                attemptCount,
                additionalScore,
                additionalUserAmount,
                freeRetryCount,
                aveScore,
                level,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, ratings: RatingUserRatings?) {

        // Null input is rejected rather than written; callers that need null output must wrap the
        // adapter with nullSafe().
        if (ratings == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call; for a null property the nullable adapter writes a
        // JSON null, which the writer keeps or drops according to its serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, ratings._id)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, ratings._userId)
        writer.name("is_complete")
        nullableStringAdapter.toJson(writer, ratings._isComplete)
        writer.name("is_open")
        nullableStringAdapter.toJson(writer, ratings._isOpen)
        writer.name("score")
        nullableDoubleAdapter.toJson(writer, ratings._score)
        writer.name("amount")
        nullableIntAdapter.toJson(writer, ratings._amount)
        writer.name("amount_limit")
        nullableIntAdapter.toJson(writer, ratings._amountLimit)
        writer.name("attempt_count")
        nullableIntAdapter.toJson(writer, ratings._attemptCount)
        writer.name("addtional_score")
        nullableDoubleAdapter.toJson(writer, ratings._additionalScore)
        writer.name("addtional_user_amount")
        nullableIntAdapter.toJson(writer, ratings._additionalUserAmount)
        writer.name("free_retry_count")
        nullableIntAdapter.toJson(writer, ratings._freeRetryCount)
        writer.name("ave_score")
        nullableDoubleAdapter.toJson(writer, ratings._aveScore)
        writer.name("level")
        nullableIntAdapter.toJson(writer, ratings._level)
        writer.endObject()
    }
}
