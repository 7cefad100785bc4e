/*
 * Models the top-level authorization reply, keeping the raw nullable JSON values and exposing
 * flags and a list of AuthorizationData entries that callers read without null checks.
 */
package com.jallelor.cupist.authorization.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [result] and [wasRecommend] are true only when the raw value is "Y"
 * */
@JsonClass(generateAdapter = true)
data class AuthorizationResponse(@Json(name = "result") val _result: String?,
                                 @Json(name = "was_recommanded") val _wasRecommend: String?,
                                 @Json(name = "authorizations") val _authorizations: List<AuthorizationData>?) {

    /**
     * The comparison is case-sensitive, so "y" gives false.
     */
    val result: Boolean = _result == "Y"

    val wasRecommend: Boolean = _wasRecommend == "Y"

    /**
     * A missing or null list becomes an empty list.
     */
    val authorizations: List<AuthorizationData> = _authorizations ?: arrayListOf()
}
