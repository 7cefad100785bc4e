/*
 * Sorts nullable integer relation codes into five groups and converts codes to and from their
 * string names. Null counts as none-like. Codes 5, 6, 10 and 13 match none of the groups.
 */
package com.jallelor.cupist.profile.data

object RelationUtils {
    fun isNoneLikeState(relation: Int?): Boolean =
        when (relation) {
            0, // NotRelated
            11, // GaveHighScore
            12, // BothGaveHighScore
            null
            -> true

            else -> false
        }

    /**
     * Null returns false here and in the other predicates below; only isNoneLikeState accepts it.
     */
    fun isBelteNexState(relation: Int?): Boolean =
        when (relation) {
            1, // SendLike
            2, // CheckLike
            -> true

            else -> false
        }

    fun isAcceptLikeState(relation: Int?): Boolean =
        when (relation) {
            3, // CheckReceiveLike
            4, // ReceiveLike
            -> true

            else -> false
        }

    fun isConnectedState(relation: Int?): Boolean =
        when (relation) {
            7, // UserConnected
            8, // ChatOpen
            -> true

            else -> false
        }

    fun isDisconnectedState(relation: Int?): Boolean =
        when (relation) {
            9 -> true // UserDisconnected
            else -> false
        }

    /* CODE - Relation */
    fun toCodeValue(relation: Int?): String =
        when (relation) {
            // Null and any code outside 0..13 map to an empty string, which toRelation turns back
            // into null.
            0 -> "NotRelated"
            1 -> "SendLike"
            2 -> "CheckLike"
            3 -> "CheckReceiveLike"
            4 -> "ReceiveLike"
            5 -> "SendReject"
            6 -> "ReceiveReject"
            7 -> "UserConnected"
            8 -> "ChatOpen"
            9 -> "UserDisconnected"
            10 -> "MySelf"
            11 -> "GaveHighScore"
            12 -> "BothGaveHighScore"
            13 -> "Blocked"
            else -> ""
        }

    /**
     * Matches exactly the names toCodeValue produces, so toRelation(toCodeValue(n)) returns n for
     * every n in 0..13. Any other string, or null, yields null.
     */
    fun toRelation(relation: String?): Int? =
        when (relation) {
            "NotRelated" -> 0
            "SendLike" -> 1
            "CheckLike" -> 2
            "CheckReceiveLike" -> 3
            "ReceiveLike" -> 4
            "SendReject" -> 5
            "ReceiveReject" -> 6
            "UserConnected" -> 7
            "ChatOpen" -> 8
            "UserDisconnected" -> 9
            "MySelf" -> 10
            "GaveHighScore" -> 11
            "BothGaveHighScore" -> 12
            "Blocked" -> 13
            else -> null
        }
}
