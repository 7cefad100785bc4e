/*
 * Moshi adapter pair mapping @DrinkingCode Drinking values to their code, such as "DR01" for
 * SOMETIME; unknown codes decode to null.
 */
package com.jallelor.cupist.user.adapger

import com.jallelor.cupist.user.data.Drinking
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class DrinkingAdapter {

    @FromJson
    @DrinkingCode
    fun fromJson(data: String) = Drinking.values().firstOrNull { it.code == data }

    @ToJson
    fun toJson(@DrinkingCode value: Drinking?) = value?.code
}
