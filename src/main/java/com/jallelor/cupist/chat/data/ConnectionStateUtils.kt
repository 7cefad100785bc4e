/*
 * Maps state codes in both directions. Each constant equals its code, so both functions return N,
 * O or X unchanged, and return an empty string for null or anything else, such as a lowercase o.
 */
package com.jallelor.cupist.chat.data

object ConnectionStateUtils {
    fun toCode(@ConnectionState type: String?) =
        when (type) {
            ConnectionState.TYPE_UNOPENED -> "N"
            ConnectionState.TYPE_OPENED -> "O"
            ConnectionState.TYPE_CLOSED -> "X"
            else -> ""
        }

    @ConnectionState
    fun toType(code: String?): String =
        when (code) {
            "N" -> ConnectionState.TYPE_UNOPENED
            "O" -> ConnectionState.TYPE_OPENED
            "X" -> ConnectionState.TYPE_CLOSED
            else -> ""
        }
}
