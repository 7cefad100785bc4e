/*
 * Holds the JSON chat server URL; chatServerUrl turns null into an empty string.
 */
package com.jallelor.cupist.user.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserConnections(
  @Json(name = "chat_server_url")
  val _chatServerUrl: String? = "",
) {
  val chatServerUrl = _chatServerUrl ?: ""
}
