/*
 * Holds one authorization entry parsed from JSON, keeping the raw nullable values and deriving
 * non-null views from them.
 */
package com.jallelor.cupist.authorization.data.response

import com.jallelor.cupist.data.types.AuthorizationType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorizationData(@Json(name = "identification") val _identification: String?,
                             @Json(name = "user_id") val _userId: String?,
                             @Json(name = "type") val _type: String?) {

    val identification: String = _identification ?: ""

    val userId: String = _userId ?: ""

    /**
     * Null when _type is null or matches no AuthorizationType code, so callers must handle an
     * unknown type.
     */
    val type: AuthorizationType? = AuthorizationType.values().find { it.code == _type }
}
