/*
 * Wraps the logout result string, which becomes empty when the JSON value is null.
 */
package com.jallelor.cupist.authorization.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutResponse(@Json(name = "result") val _result: String? = "") {

    val result: String = _result ?: ""
}
