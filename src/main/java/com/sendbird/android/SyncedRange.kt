/*
 * Records one synced span of message createdAt timestamps, together with a flag saying whether
 * everything before that span is synced too. fromMessages builds such a span from a list of
 * messages. merge widens a span with another one that overlaps or touches it. The flag always
 * follows whichever span starts earlier.
 */
package com.sendbird.android

import kotlin.math.max
import kotlin.math.min
import messaging.log.LogCategory
import log.Logger

internal class SyncedRange(
    oldestTimestamp: Long,
    latestTimestamp: Long,
    prevSyncDone: Boolean
) {

    private var oldestTimestamp: Long = oldestTimestamp
    private var latestTimestamp: Long = latestTimestamp
    fun getOldestTimestamp(): Long = oldestTimestamp
    fun getLatestTimestamp(): Long = latestTimestamp

    private var prevSyncDone: Boolean = prevSyncDone
    fun isPrevSyncDone(): Boolean = prevSyncDone
    fun setPrevSyncDone(prevSyncDone: Boolean) {
        this.prevSyncDone = prevSyncDone
    }

    val range: String
        get() = "[$oldestTimestamp-$latestTimestamp]"

    /**
     * Both bounds count as inclusive, and each range is taken to have oldest <= latest. Example:
     * [10-20] and [20-30] intersect, but [10-20] and [21-30] do not.
     */
    private fun intersects(target: SyncedRange): Boolean {
        return when {
            oldestTimestamp <= target.oldestTimestamp -> {
                latestTimestamp >= target.oldestTimestamp
            }
            else -> {
                oldestTimestamp <= target.latestTimestamp
            }
        }
    }

    /**
     * Returns false and leaves this range unchanged when the two do not intersect; otherwise this
     * range becomes their union. Example: [10-20] with prevSyncDone false merged with [5-15] with
     * prevSyncDone true gives [5-20] with prevSyncDone true.
     */
    fun merge(target: SyncedRange): Boolean {
        Logger.d(
            LogCategory.MESSAGE_SYNC,
            "merge $this with target $target, intersects : ${intersects(target)}"
        )
        if (!intersects(target)) return false
        // The flag describes what lies before the oldest timestamp, so it is taken from the range
        // that starts earlier; when both start together, either being true is enough.
        prevSyncDone = if (target.oldestTimestamp < oldestTimestamp) {
            target.prevSyncDone
        } else if (target.oldestTimestamp > oldestTimestamp) {
            prevSyncDone
        } else { // target.oldestTimestamp == oldestTimestamp
            (prevSyncDone || target.prevSyncDone)
        }
        // The bounds change only after the flag is chosen, because that choice compares against
        // the old oldestTimestamp.
        oldestTimestamp = min(oldestTimestamp, target.oldestTimestamp)
        latestTimestamp = max(latestTimestamp, target.latestTimestamp)

        return true
    }

    override fun toString(): String {
        return "MessageChunk(range=$range, prevSyncDone=$prevSyncDone)"
    }


    companion object {
        /**
         * Reads only the first and last createdAt, so the list may run in either order but its
         * ends must hold the extremes. Example: createdAt 30, 20, 10 gives [10-30]. prevSyncDone
         * is the inverse of hasPrev, and an empty list gives null.
         */
        fun fromMessages(messages: List<BaseMessage>, hasPrev: Boolean = true): SyncedRange? {
            return when {
                messages.isEmpty() -> null
                else -> SyncedRange(
                    min(messages.first().createdAt, messages.last().createdAt),
                    max(messages.first().createdAt, messages.last().createdAt),
                    !hasPrev
                )
            }
        }
    }
}
