/*
 * Converts ContributionsDataLegacy to and from JSON with Moshi's streaming API. Reading matches
 * each key to an index in a four-name option list, parses the value with one shared nullable Int
 * adapter and builds the object after the closing brace. Unknown keys are skipped. Writing emits
 * the four gem keys in a fixed order.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ContributionsDataLegacyJsonAdapter(moshi: Moshi) :
        JsonAdapter<ContributionsDataLegacy>() {
    /**
     * Branch numbers in fromJson are positions in this list, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("like_gem", "special_like_gem",
            "chat_open_gem", "profile_unlock_gem")

    /**
     * A single boxed Int adapter is enough because every field is Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "likeGem")

    public override fun fromJson(reader: JsonReader): ContributionsDataLegacy {
        var likeGem: Int? = null
        var selroViaGem: Int? = null
        var chatOpenGem: Int? = null
        var profileUnlockGem: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Later duplicates overwrite earlier values; keys that never appear leave their
                // field null.
                0 -> likeGem = nullableIntAdapter.fromJson(reader)
                1 -> selroViaGem = nullableIntAdapter.fromJson(reader)
                2 -> chatOpenGem = nullableIntAdapter.fromJson(reader)
                3 -> profileUnlockGem = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContributionsDataLegacy(
                likeGem = likeGem,
                selroViaGem = selroViaGem,
                chatOpenGem = chatOpenGem,
                profileUnlockGem = profileUnlockGem
        )
    }

    public override fun toJson(writer: JsonWriter, value: ContributionsDataLegacy?) {
        // Writing a null value fails here; wrap this adapter in nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("like_gem")
        nullableIntAdapter.toJson(writer, value.likeGem)
        writer.name("special_like_gem")
        nullableIntAdapter.toJson(writer, value.selroViaGem)
        writer.name("chat_open_gem")
        nullableIntAdapter.toJson(writer, value.chatOpenGem)
        writer.name("profile_unlock_gem")
        nullableIntAdapter.toJson(writer, value.profileUnlockGem)
        writer.endObject()
    }

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ContributionsDataLegacy").append(')')
    }
}
