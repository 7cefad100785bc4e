/*
 * Each lookup scans the enum's values and returns the first whose code equals the given one. The
 * Education overload goes through its code, so a code present in Education but not in
 * EducationType maps to null.
 */
package com.jallelor.cupist.profile.data

import com.jallelor.cupist.data.types.EducationType
import com.jallelor.cupist.user.data.Education

/**
 * Education from its server code (UE01..UE06), as the newer [Education] or as the older
 * [EducationType] that the profile cards still show; null for a missing or unknown code.
 */
object EducationUtils {
    @JvmStatic
    fun toEducation(code: String?): Education? = Education.values().firstOrNull { it.code == code }

    @JvmStatic
    fun toDeprecatedEducation(code: String?): EducationType? = EducationType.values().firstOrNull { it.code == code }

    /**
     * A null Education gives a null code, which is then looked up like any other.
     */
    @JvmStatic
    fun toDeprecatedEducation(education: Education?): EducationType? = toDeprecatedEducation(education?.code)
}
