/*
 * Reads and writes Introduction as a JSON object with Moshi, one key at a time. fromJson starts
 * from the data class's defaults and overwrites each field whose key appears. It skips unknown
 * keys and builds a single Introduction at the end. toJson always writes all five keys in a fixed
 * order. The per-type adapters are looked up once, when this adapter is built.
 */
package com.jallelor.cupist.matching.data

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IntroductionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Introduction>() {
    /**
     * selectName returns indices 0 to 4 in this order, and the when branches in fromJson depend on
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "introduction_type",
            "is_reward", "is_open", "introduction_user")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "introductionType")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isReward")

    private val userAdapter: JsonAdapter<User> =
            moshi.adapter(User::class.java, emptySet(), "introductionUser")

    /**
     * 34 is the exact length of the appended text: 21 characters of prefix, 12 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("Introduction").append(')') }

    override fun fromJson(reader: JsonReader): Introduction {
        // A default instance supplies the starting values, so any key absent from the JSON keeps
        // the data class default.
        val defaults = Introduction()
        var id = defaults.id
        var introductionType = defaults.introductionType
        var isReward = defaults.isReward
        var isOpen = defaults.isOpen
        var introductionUser = defaults.introductionUser
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null keeps the default of a non-null field.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: id
                // There is no fallback here: an explicit null is stored as null, which this
                // nullable field allows.
                1 -> introductionType = nullableStringAdapter.fromJson(reader)
                2 -> isReward = booleanAdapter.fromJson(reader) ?: isReward
                3 -> isOpen = booleanAdapter.fromJson(reader) ?: isOpen
                4 -> introductionUser = userAdapter.fromJson(reader) ?: introductionUser
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // When selectName returns -1 it has not consumed the name, so skipName must
                    // come before skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"7","is_open":true,"extra":[1]} yields id "7", isOpen true, isReward
        // false, a null type and the default User.
        return Introduction(id, introductionType, isReward, isOpen, introductionUser)
    }

    override fun toJson(writer: JsonWriter, value_: Introduction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("introduction_type")
        // A null introductionType is handed to the nullable adapter rather than skipped here.
        nullableStringAdapter.toJson(writer, value_.introductionType)
        writer.name("is_reward")
        booleanAdapter.toJson(writer, value_.isReward)
        writer.name("is_open")
        booleanAdapter.toJson(writer, value_.isOpen)
        writer.name("introduction_user")
        userAdapter.toJson(writer, value_.introductionUser)
        writer.endObject()
    }
}
