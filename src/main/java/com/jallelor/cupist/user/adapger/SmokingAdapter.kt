/*
 * Moshi adapter pair mapping @SmokingCode Smoking values to their code, such as "SM01" for
 * SOMETIME; unknown codes decode to null.
 */
package com.jallelor.cupist.user.adapger

import com.jallelor.cupist.user.data.Smoking
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class SmokingAdapter {

    @FromJson
    @SmokingCode
    fun fromJson(data: String) = Smoking.values().firstOrNull { it.code == data }

    @ToJson
    fun toJson(@SmokingCode value: Smoking?) = value?.code
}
