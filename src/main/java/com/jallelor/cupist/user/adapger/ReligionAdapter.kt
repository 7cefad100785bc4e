/*
 * Moshi adapter pair mapping @ReligionCode Religion values to their code, such as "UR02" for
 * BUDDHISM; unknown codes decode to null.
 */
package com.jallelor.cupist.user.adapger

import com.jallelor.cupist.user.data.Religion
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ReligionAdapter {

    @FromJson
    @ReligionCode
    fun fromJson(data: String) = Religion.values().firstOrNull { it.code == data }

    @ToJson
    fun toJson(@ReligionCode value: Religion?) = value?.code
}
