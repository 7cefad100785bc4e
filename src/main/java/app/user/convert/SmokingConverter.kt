/*
 * Maps a Smoking value to its code and back; unknown or null codes give null.
 */
package app.user.convert

import com.jallelor.cupist.user.data.Smoking

class SmokingConverter {
    fun toCode(smoking: Smoking?): String? =
            smoking?.code

    /**
     * find returns the first constant in declaration order whose code matches.
     */
    fun fromCode(code: String?): Smoking? =
            Smoking.values().find { it.code == code }
}
