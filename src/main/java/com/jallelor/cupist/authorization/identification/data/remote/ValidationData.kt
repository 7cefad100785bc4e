package com.jallelor.cupist.authorization.identification.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One account found by a validation call (e-mail or device): its identification, its user and the
 * authorization type code (AuthorizationType.code).
 */
@JsonClass(generateAdapter = true)
data class ValidationData(
    @Json(name = "identification") val identification: String? = null,
    @Json(name = "user_id") val userId: String? = null,
    @Json(name = "type") val type: String? = null
)
