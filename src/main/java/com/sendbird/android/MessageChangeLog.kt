/*
 * Records one message transition: an optional message being replaced, the message that replaces or
 * adds to it, and which sending-status change links them. Equality and hash code cover all three
 * values, so two logs match only with equal messages on both sides and the same type.
 */
package com.sendbird.android

class MessageChangeLog(private val deletedMessage: BaseMessage?, private val upsertedMessage: BaseMessage, val type: ChangeType) {
    enum class ChangeType {
        PENDING_CREATED,
        PENDING_TO_FAILED,
        PENDING_TO_SUCCEEDED,
        FAILED_TO_SUCCEEDED,
        FAILED_TO_PENDING,
        NOTHING
    }

    override fun toString(): String {
        return "[$type] ${deletedMessage?.requestId}[${deletedMessage?.sendingStatus}] -> ${upsertedMessage.requestId}[${upsertedMessage.sendingStatus}]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MessageChangeLog &&
                deletedMessage == other.deletedMessage &&
                upsertedMessage == other.upsertedMessage &&
                type == other.type
    }

    override fun hashCode(): Int {
        // A null deletedMessage contributes 0 before the other fields are folded in.
        var result = deletedMessage?.hashCode() ?: 0
        result = 31 * result + upsertedMessage.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
