/*
 * Maps the two Gender codes to int constants and back. Any other code, null included, becomes
 * UNKNOWN.
 */
package com.jallelor.cupist.profile.data

import com.jallelor.cupist.user.data.Gender

/**
 * Gender as an int: 0 male, 1 female, -1 unknown; the server codes are those of [Gender].
 */
object GenderUtils {
    const val MALE = 0
    const val FEMALE = 1
    const val UNKNOWN = -1

    @JvmStatic
    fun toGender(code: String?): Int = when (code) {
        Gender.MALE.code -> MALE
        Gender.FEMALE.code -> FEMALE
        else -> UNKNOWN
    }

    @JvmStatic
    fun toCodeString(gender: Int): String? = when (gender) {
        MALE -> Gender.MALE.code
        FEMALE -> Gender.FEMALE.code
        else -> null
    }
}
