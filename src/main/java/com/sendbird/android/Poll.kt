/*
 * Models a poll read from JSON. Poll.fromJson reads id and title, then Details.fromJson fills the
 * remaining fields from the same flat object, replacing missing or unreadable fields with
 * fallbacks. When local caching is enabled, the parsed poll goes through PollCache before it is
 * returned. toJson writes the same flat key layout back, and the private serializer routes byte
 * conversion through toJson and fromJson with saving turned off. mergePoll combines an incoming
 * poll with a held one: it keeps the held poll when isNewerThan finds it strictly newer, and
 * otherwise carries over option voters and voted option ids that the update left empty.
 */
package com.sendbird.android

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import log.Logger
import java.math.BigDecimal
import java.math.BigInteger

internal data class Poll(
    val id: Long,
    val title: String,
    val details: Details?
) {
    data class Details(
        val data: PollData?,
        val voterCount: Long,
        val options: List<PollOption>,
        val createdBy: String,
        val anonymous: Boolean,
        val allowUserSuggestion: Boolean,
        val allowMultipleVotes: Boolean,
        val createdAt: Long,
        val updatedAt: Long,
        val closeAt: Long,
        val status: PollStatus,
        val votedOptionIds: List<Long>?
    ) {
        companion object {

            /**
             * Details are parsed only when the object carries at least one of these keys. They
             * match the detail keys toJson writes, and id and title are left out because Poll
             * reads those itself.
             */
            val knownKeys = setOf(
                "data", "voter_count", "options", "created_by", "is_anonymous",
                "allow_user_suggestion", "allow_multiple_votes", "created_at", "updated_at",
                "close_at", "status", "voted_option_ids"
            )

            fun fromJson(obj: JsonObject): Details? {
                // assert details object contains fields which is parseable
                if (obj.keySet().intersect(knownKeys).isEmpty()) {
                    // An object holding only id and title, or only unrelated keys, yields null
                    // details rather than a Details built entirely from fallbacks.
                    return null
                }

                val data: PollData? = PollData.fromJson(obj["data"])
                // A missing or unreadable number falls back to -1 here and in the created and
                // updated times, while close_at uses Long.MIN_VALUE. isNewerThan compares these
                // fallbacks as if they were real times.
                val voterCount: Long = obj.readOrNull<Long>("voter_count") ?: -1L
                // Non-object entries are dropped before parsing, and options for which
                // PollOption.fromJson returns null are dropped after it. A missing or non-array
                // options value gives an empty list, never null.
                val options: List<PollOption> = obj.readOrNull<JsonArray>("options")
                    ?.filter {
                        // Convert json element to json object in a safe way
                        it.isJsonObject
                    }?.mapNotNull {
                        // Parse poll option safely
                        PollOption.fromJson(it.asJsonObject)
                    } ?: emptyList()
                val createdBy: String = obj.readOrNull<String>("created_by") ?: "POLL_DETAILS_DEFAULT_CREATED_BY"
                val anonymous: Boolean = obj.readOrNull<Boolean>("is_anonymous") ?: false
                val allowUserSuggestion: Boolean = obj.readOrNull<Boolean>("allow_user_suggestion") ?: false
                val allowMultipleVotes: Boolean = obj.readOrNull<Boolean>("allow_multiple_votes") ?: false
                val createdAt: Long = obj.readOrNull<Long>("created_at") ?: -1L
                val updatedAt: Long = obj.readOrNull<Long>("updated_at") ?: -1L
                val closeAt: Long = obj.readOrNull<Long>("close_at") ?: Long.MIN_VALUE
                // An absent or unknown status string becomes REMOVED through PollStatus.from.
                val status: PollStatus = PollStatus.from(obj.readOrNull<String>("status"))
                // Unlike options, this stays null when the key is missing. Elements that cannot be
                // read as Long are skipped, so [3, "x", 5] gives [3, 5].
                val votedOptionIds: List<Long>? = obj.readOrNull<JsonArray>("voted_option_ids")
                    ?.mapNotNull { it.convertOrNull<Long>() }

                return Details(
                    data, voterCount, options, createdBy, anonymous, allowUserSuggestion, allowMultipleVotes,
                    createdAt, updatedAt, closeAt, status, votedOptionIds
                )
            }
        }
    }

    enum class PollStatus(internal val key: String) {
        OPEN("open"),
        CLOSED("closed"),
        REMOVED("removed");

        companion object {
            /**
             * Matching ignores case, so "OPEN" and "Open" both count as valid. A null key matches
             * none of the keys.
             */
            fun isValidKey(key: String?): Boolean {
                return values().any { it.key.equals(key, ignoreCase = true) }
            }

            // Unknown keys fall back to REMOVED
            @JvmStatic
            internal fun from(key: String?): PollStatus {
                return values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: REMOVED
            }
        }
    }

    /**
     * Only the status changes. A poll without details is returned with its details still null.
     */
    fun withRemovedStatus(): Poll {
        return copy(
            details = details?.copy(status = PollStatus.REMOVED)
        )
    }

    fun toBytes() : ByteArray {
        return serializer.toBytes(this)
    }

    /**
     * Detail fields are written flat beside id and title under the keys fromJson reads. A null
     * data value is stored as JSON null under "data".
     */
    fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("title", title)

            details?.let { details ->
                add("data", details.data?.toJson())
                addProperty("voter_count", details.voterCount)
                val optionsArray = JsonArray()
                for (option in details.options) {
                    optionsArray.add(option.toJson())
                }
                add("options", optionsArray)
                addProperty("created_by", details.createdBy)
                addProperty("is_anonymous", details.anonymous)
                addProperty("allow_user_suggestion", details.allowUserSuggestion)
                addProperty("allow_multiple_votes", details.allowMultipleVotes)
                addProperty("created_at", details.createdAt)
                addProperty("updated_at", details.updatedAt)
                addProperty("close_at", details.closeAt)
                addProperty("status", details.status.key)
                // The key is omitted when the list is null, so fromJson reads it back as null
                // rather than as an empty list.
                details.votedOptionIds?.let { votedOptionIds ->
                    val votedOptionIdsArray = JsonArray()
                    for (id in votedOptionIds) {
                        votedOptionIdsArray.add(id)
                    }
                    add("voted_option_ids", votedOptionIdsArray)
                }
            }
        }
    }

    companion object {
        /**
         * Decoding calls fromJson with saveToDb false, so restoring from bytes never goes through
         * PollCache.
         */
        private val serializer = object : Serializer<Poll>() {
            override fun fromJson(json: JsonObject): Poll {
                return Poll.fromJson(json, false)
            }

            override fun toJson(instance: Poll): JsonObject {
                return instance.toJson()
            }
        }

        fun fromBytes(data: ByteArray): Poll {
            return serializer.fromBytes(data)
        }

        /**
         * Returns null when either poll or its details is missing. Each side's time is the later
         * of its own updatedAt and its newest option's updatedAt, with -1 when it has no options.
         * For example, details at 100 with options at 150 and 120 give 150, which beats 140, so
         * the result is true; equal times give false.
         */
        fun isNewerThan(first: Poll?, second: Poll?): Boolean? {
            if (first?.details == null || second?.details == null) return null

            val updatedAt1 = maxOf(
                first.details.updatedAt,
                (first.details.options.maxByOrNull { it.updatedAt })?.updatedAt ?: -1
            )
            val updatedAt2 = maxOf(
                second.details.updatedAt,
                (second.details.options.maxByOrNull { it.updatedAt })?.updatedAt ?: -1
            )

            return updatedAt1 > updatedAt2
        }

        /**
         * Returns newest poll
         */
        internal fun mergePoll(pollToApply: Poll, basePoll: Poll): Poll {
            // Polls with different ids are not merged, and the update wins outright.
            if (basePoll.id != pollToApply.id) {
                return pollToApply
            }

            // check if base poll is newer than updates
            if (isNewerThan(basePoll, pollToApply) == true) {
                return basePoll
            }

            val title: String = pollToApply.title
            // When both polls have details, the update's details are the starting point. Only
            // option voters and votedOptionIds are filled in from the base; every other field
            // comes from the update.
            val details: Details? = when {
                basePoll.details == null -> pollToApply.details
                pollToApply.details != null -> run {
                    Logger.log("pollToApply: $pollToApply\nbasePoll: $basePoll")
                    val options: List<PollOption> = pollToApply.details.options.map { option ->
                        val baseOption = basePoll.details.options.firstOrNull { it.id == option.id } ?: option
                        when {
                            // A null or empty voter list in the update takes the base's voters.
                            // For example, update [] with base [a] gives [a]. A non-empty update
                            // list replaces the base's list.
                            option.voters == null -> {
                                option.copy(voters = baseOption.voters)
                            }
                            option.voters.isEmpty() && baseOption.voters != null -> {
                                option.copy(voters = baseOption.voters)
                            }
                            else -> option
                        }
                    }
                    pollToApply.details.copy(
                        options = options,
                        votedOptionIds = pollToApply.details.votedOptionIds.takeUnless {
                            it.isNullOrEmpty()
                        } ?: basePoll.details.votedOptionIds
                    )
                }
                else -> basePoll.details
            }

            // The ids are equal at this point, so basePoll.id and pollToApply.id are
            // interchangeable.
            return Poll(basePoll.id, title, details)
        }

        @JvmStatic
        fun fromJson(obj: JsonObject, saveToDb: Boolean = true): Poll {
            // A missing id gives -1 and a missing title gives a fixed placeholder string, so a
            // Poll is built even from an empty object.
            val id: Long = obj.readOrNull<Long>("id") ?: -1L
            val title: String = obj.readOrNull<String>("title") ?: "DEFAULT_POLL_TITLE"
            val details: Details? = Details.fromJson(obj)

            val poll = Poll(id, title, details)
            // With caching on, the value returned by PollCache.upsert is handed back in place of
            // the freshly parsed poll.
            return if (saveToDb && LocalCacheSettings.isEnabled()) PollCache.upsert(poll) else poll
        }
    }
}

// Converts the element to the requested type, or null when it can't be converted
private inline fun <reified T> JsonElement.convertOrNull(): T? {
    return try {
        // Dispatch is on the reified type argument, and a type that is not listed gives null.
        // Gson's as-methods throw on a mismatched element, and the catch turns that into null.
        when (T::class) {
            Byte::class -> asByte as T
            Short::class -> asShort as T
            Int::class -> asInt as T
            Long::class -> asLong as T
            Float::class -> asFloat as T
            Double::class -> asDouble as T
            BigDecimal::class -> asBigDecimal as T
            BigInteger::class -> asBigInteger as T
            Char::class -> asCharacter as T
            String::class -> asString as T
            Boolean::class -> asBoolean as T
            JsonObject::class -> asJsonObject as T
            JsonPrimitive::class -> asJsonPrimitive as T
            JsonArray::class -> asJsonArray as T
            JsonNull::class -> asJsonNull as T
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}

// Reads the value under the key as the requested type; missing, null or unreadable values give null
private inline fun <reified T> JsonObject.readOrNull(key: String): T? {
    // A key present with a JSON null value passes this check and reaches the else branch, giving
    // null.
    if (!has(key)) return null
    return try {
        // Primitives go through convertOrNull, while objects and arrays are cast straight to T. A
        // cast to the wrong container type throws and is logged before null is returned.
        when (this[key]) {
            is JsonPrimitive -> {
                val element: JsonElement = this[key]
                element.convertOrNull<T>()
            }
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.logException(e)
        null
    }
}
