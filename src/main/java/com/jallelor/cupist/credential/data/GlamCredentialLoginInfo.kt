package com.jallelor.cupist.credential.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Glam 자격 증명 로그인 정보를 나타내는 데이터 클래스입니다.
 */
@JsonClass(generateAdapter = true)
data class GlamCredentialLoginInfo(
    @Json(name = "identification") val identification: String = "",
    @Json(name = "passwordEncoding") val passwordEncoded: String = "",
    @Json(name = "type") val typeCode: String = ""
)
