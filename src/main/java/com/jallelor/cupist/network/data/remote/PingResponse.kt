/*
 * Holds a response whose "data" and "meta" JSON objects stay as untyped maps; either may be null.
 */
package com.jallelor.cupist.network.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PingResponse(@Json(name = "data") val data: Map<String, Any>?,
                   @Json(name = "meta") val meta: Map<String, Any>?)
