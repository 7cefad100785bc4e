/*
 * Moshi adapter pair converting @BodyTypeCode BodyType values to and from their code string;
 * unknown codes decode to null.
 */
package com.jallelor.cupist.user.adapger

import com.jallelor.cupist.data.types.BodyType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class BodyTypeAdapter {

    @FromJson
    @BodyTypeCode
    fun fromJson(data: String) = BodyType.values().firstOrNull { it.code == data }

    @ToJson
    fun toJson(@BodyTypeCode value: BodyType?) = value?.code
}
