/*
 * Maps an Education value to its code string and back; unknown or null codes give null.
 */
package app.user.convert

import com.jallelor.cupist.user.data.Education

class EducationConverter {
    fun toCode(education: Education?): String? =
            education?.code

    fun fromCode(code: String?): Education? =
            Education.values().find { it.code == code }
}
