/*
 * Holds a login credential: a list of login infos, a user id, two long timestamps, a join flag, a
 * photo path and a nickname. Every property has a default, so JSON lacking any of these keys still
 * decodes.
 */
package com.jallelor.cupist.credential.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 로그인 Credential
 */
@JsonClass(generateAdapter = true)
data class GlamCredential(
    @Json(name = "loginInfoList") val loginInfoList: List<GlamCredentialLoginInfo> = mutableListOf(),
    @Json(name = "user_id") val userId: String = "",
    @Json(name = "created_at") val createdAt: Long = 0L,
    @Json(name = "out_at") val outAt: Long = 0L,
    @Json(name = "is_join_complete") val isJoinComplete: Boolean = false,
    @Json(name = "photoPath") val pictureFullPath: String = "",
    @Json(name = "nickname") val nickname: String = ""
) {
    companion object {
    }
}
