/*
 * Moshi adapter pair mapping @EducationCode Education values to their code, such as "UE03" for
 * UNIVERSITY; unknown codes decode to null.
 */
package com.jallelor.cupist.user.adapger

import com.jallelor.cupist.user.data.Education
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class EducationAdapter {

    @FromJson
    @EducationCode
    fun fromJson(data: String) = Education.values().firstOrNull { it.code == data }

    @ToJson
    fun toJson(@EducationCode value: Education?) = value?.code
}
