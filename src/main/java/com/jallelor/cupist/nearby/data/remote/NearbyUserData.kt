/*
 * Describes one nearby user as decoded from JSON. Every property is nullable, so a missing or null
 * key leaves that property null instead of failing, and picture, like, connection and
 * self-verification data reuse types from the user data package.
 */
package com.jallelor.cupist.nearby.data.remote

import com.jallelor.cupist.user.data.UserConnections
import com.jallelor.cupist.user.data.UserLike
import com.jallelor.cupist.user.data.UserPicture
import com.jallelor.cupist.user.data.UserSelfVerification
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearbyUserData(
  @Json(name = "id") val id: String?,
  @Json(name = "nickname") val nickname: String?,
  @Json(name = "age") val age: Int?,
  @Json(name = "gender") val gender: String?,
  @Json(name = "distance") val distance: Int?,
  @Json(name = "pictures") val pictures: List<UserPicture>?,
  @Json(name = "activity_status") val activityStatus: String?,
  @Json(name = "relationship") val relationship: String?,
  @Json(name = "like") val like: UserLike?,
  @Json(name = "connections") val connections: UserConnections?,
  @Json(name = "self_verifications") val selfVerifications: UserSelfVerification?,
)
