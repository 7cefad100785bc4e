/*
 * Maps a Religion value to its code and back; unknown or null codes give null.
 */
package app.user.convert

import com.jallelor.cupist.user.data.Religion

class ReligionConverter {
    fun toCode(religion: Religion?): String? =
            religion?.code

    fun fromCode(code: String?): Religion? =
            Religion.values().find { it.code == code }
}
