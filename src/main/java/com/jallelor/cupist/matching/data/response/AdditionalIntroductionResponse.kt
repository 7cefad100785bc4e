/*
 * Models the extra-introduction response as a nullable data list and a nullable meta, with data
 * giving an empty list when _data is null.
 */
package com.jallelor.cupist.matching.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalIntroductionResponse(
    @Json(name = "data") val _data  :  List<AdditionalIntroductionUser>? = mutableListOf(),
    @Json(name = "meta") val meta  : AdditionalIntroductionMeta? = null,
){
    val data : List<AdditionalIntroductionUser> = _data ?: ArrayList()
}
