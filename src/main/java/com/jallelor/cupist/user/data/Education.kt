/*
 * Education levels keyed by codes UE01 to UE06, each with a label resource; EducationAdapter finds
 * a constant by matching its code, and longDesc does not exist here.
 */
package com.jallelor.cupist.user.data

import androidx.annotation.StringRes
import com.jallelor.cupist.R

enum class Education(val code: String, @StringRes val desc: Int) {
    HIGH_SCHOOL("UE01", R.string.education_highschool),
    COLLEGE("UE02", R.string.education_college),
    UNIVERSITY("UE03", R.string.education_university),
    MASTER("UE04", R.string.education_master),
    DOCTOR("UE05", R.string.education_doctor),
    ETC("UE06", R.string.education_etc)
}
