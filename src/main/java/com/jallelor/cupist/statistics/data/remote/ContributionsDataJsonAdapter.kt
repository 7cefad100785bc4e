/*
 * Converts ContributionsData to and from JSON with Moshi's streaming reader and writer. Reading
 * walks the object key by key, matches each key against a fixed option list by index, and sends
 * every value through one shared nullable Int adapter. The data class is built only after the
 * object closes. Writing emits the five keys in one fixed order, so the option list and both
 * methods must stay in step.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ContributionsDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<ContributionsData>() {
    /**
     * selectName returns the position of a name in this list, so reordering these names without
     * reordering the when branches below puts values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("like_points",
            "special_like_points", "chat_open_points", "profile_unlock_points",
            "video_call_gender_filter_points")

    /**
     * All five fields share the Int? type, so one boxed Int adapter serves them all.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "likePoints")

    public override fun fromJson(reader: JsonReader): ContributionsData {
        var likePoints: Int? = null
        var selroViaPoints: Int? = null
        var chatOpenPoints: Int? = null
        var profileUnlockPoints: Int? = null
        var videoCallGenderFilterPoints: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key seen twice keeps its last value, and a key never seen leaves its field
                // null.
                0 -> likePoints = nullableIntAdapter.fromJson(reader)
                1 -> selroViaPoints = nullableIntAdapter.fromJson(reader)
                2 -> chatOpenPoints = nullableIntAdapter.fromJson(reader)
                3 -> profileUnlockPoints = nullableIntAdapter.fromJson(reader)
                4 -> videoCallGenderFilterPoints = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContributionsData(
                likePoints = likePoints,
                selroViaPoints = selroViaPoints,
                chatOpenPoints = chatOpenPoints,
                profileUnlockPoints = profileUnlockPoints,
                videoCallGenderFilterPoints = videoCallGenderFilterPoints
        )
    }

    public override fun toJson(writer: JsonWriter, value: ContributionsData?) {
        // A null top-level value is rejected instead of being written as JSON null; callers that
        // need null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in this fixed order whatever order they were read in.
        writer.name("like_points")
        nullableIntAdapter.toJson(writer, value.likePoints)
        writer.name("special_like_points")
        nullableIntAdapter.toJson(writer, value.selroViaPoints)
        writer.name("chat_open_points")
        nullableIntAdapter.toJson(writer, value.chatOpenPoints)
        writer.name("profile_unlock_points")
        nullableIntAdapter.toJson(writer, value.profileUnlockPoints)
        writer.name("video_call_gender_filter_points")
        nullableIntAdapter.toJson(writer, value.videoCallGenderFilterPoints)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ContributionsData").append(')')
    }
}
