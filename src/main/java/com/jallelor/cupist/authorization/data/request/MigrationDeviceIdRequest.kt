/*
 * Request body holding two device UUID strings, serialized under keys identical to their property
 * names.
 */
package com.jallelor.cupist.authorization.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MigrationDeviceIdRequest(
  @Json(name = "v1_uuid") val v1_uuid: String,
  @Json(name = "v2_uuid") val v2_uuid: String
)
