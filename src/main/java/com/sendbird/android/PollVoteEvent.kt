/*
 * Parses a poll-vote JSON payload from the server into an event holding the poll id, per-option
 * vote counts and a timestamp. fromJson reads each field through the private extension readers,
 * which turn absent or unconvertible values into null. The event then falls back to -1 for the
 * scalar fields and drops bad vote entries. Each entry is parsed by UpdatedVoteCount.fromJson,
 * which gives value equality over both of its fields.
 */
package com.sendbird.android

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import log.Logger

internal class PollVoteEvent(
    val pollId: Long,
    val updatedVoteCounts: List<UpdatedVoteCount>,
    val ts: Long,
) {
    companion object {
        @JvmStatic
        fun fromJson(obj: JsonObject): PollVoteEvent {
            // A missing or non-numeric poll_id becomes -1, the sentinel checked below.
            val pollId = obj.getLongOrNull("poll_id") ?: -1L

            // A missing or non-array field is treated as an empty array. Elements that are not
            // objects, or that lack either field, are dropped instead of failing the whole event.
            val updatedVoteCounts =
                (obj.getJsonArrayOrNull("updated_vote_counts")
                    ?: JsonArray(0)).mapNotNull {
                    UpdatedVoteCount.fromJson(it as? JsonObject)
                }

            val ts = obj.getLongOrNull("ts") ?: -1L

            // Malformed input is only logged, never rejected. For example, a payload whose single
            // entry lacks vote_count still yields an event with an empty list.
            if (pollId == -1L || updatedVoteCounts.isEmpty() || ts == -1L) {
                Logger.warn("malformed data from server:$obj")
            }

            return PollVoteEvent(
                pollId,
                updatedVoteCounts,
                ts,
            )
        }
    }

    class UpdatedVoteCount(val optionId: Long, val voteCount: Long) {
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            return (other is UpdatedVoteCount) && optionId == other.optionId && voteCount == other.voteCount
        }

        /**
         * Combines both fields with a 31 multiplier, so values that are equal under equals hash
         * alike.
         */
        override fun hashCode(): Int {
            return optionId.hashCode() * 31 + voteCount.hashCode()
        }

        override fun toString(): String {
            return "UpdatedVoteCount(optionId=$optionId, voteCount=$voteCount)"
        }

        companion object {
            /**
             * Logs a warning and returns null at the first failed check: a null object, then
             * option_id, then vote_count.
             */
            fun fromJson(jsonObject: JsonObject?): UpdatedVoteCount? {
                if (jsonObject == null) {
                    Logger.warn("jsonObject is null")
                    return null
                }

                val optionId = jsonObject.getLongOrNull("option_id")

                if (optionId == null) {
                    Logger.warn("optionId is null. jsonObject=$jsonObject")
                    return null
                }

                val voteCount = jsonObject.getLongOrNull("vote_count")

                if (voteCount == null) {
                    Logger.warn("voteCount is null. jsonObject=$jsonObject")
                    return null
                }

                return UpdatedVoteCount(
                    optionId,
                    voteCount
                )
            }
        }
    }

    override fun toString(): String {
        return "PollVoteEvent(pollId=$pollId, updatedVoteCounts=$updatedVoteCounts, ts=$ts)"
    }
}

// Objects and arrays are cast directly, so a mismatch is logged; a failed primitive conversion is not.
private fun JsonObject.getLongOrNull(key: String): Long? {
    // Absent keys return null without logging, and a JSON null element falls to the else branch
    // and also returns null.
    if (!has(key)) return null
    val primitive = try {
        when (val element = get(key)) {
            is JsonPrimitive -> element
            is JsonObject, is JsonArray -> return element as Long
            else -> return null
        }
    } catch (e: Exception) {
        Logger.error(e)
        return null
    }
    // Numbers and numeric strings convert through Gson. Other strings throw, and the result is
    // null without logging.
    return try {
        primitive.asLong
    } catch (e: Exception) {
        null
    }
}

// Objects and arrays are cast directly, so a mismatch is logged; a failed primitive conversion is not.
private fun JsonObject.getJsonArrayOrNull(key: String): JsonArray? {
    if (!has(key)) return null
    val primitive = try {
        when (val element = get(key)) {
            is JsonPrimitive -> element
            is JsonObject, is JsonArray -> return element as JsonArray
            else -> return null
        }
    } catch (e: Exception) {
        Logger.error(e)
        return null
    }
    // A primitive is never an array, so this path always ends in null.
    return try {
        primitive.asJsonArray
    } catch (e: Exception) {
        null
    }
}
