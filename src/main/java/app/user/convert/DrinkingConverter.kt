/*
 * Maps a Drinking value to its code and back; unknown or null codes give null.
 */
package app.user.convert

import com.jallelor.cupist.user.data.Drinking

class DrinkingConverter {
    fun toCode(drinking: Drinking?): String? =
            drinking?.code

    fun fromCode(code: String?): Drinking? =
            Drinking.values().find { it.code == code }
}
