/*
 * Moshi-mapped response body holding a nullable authorizations list read from JSON.
 */
package com.jallelor.cupist.authorization.identification.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ValidationResponse(@Json(name = "authorizations") val authorizations: List<ValidationData>?)
