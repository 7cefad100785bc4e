/*
 * Pairs each mission with its server code, which matches the keys Data reads from JSON, and with a
 * Korean label.
 */
package com.jallelor.cupist.mission.data

import androidx.annotation.Keep

@Keep
enum class MissionType(val code: String, val descKor: String) {
    Photo("profile_photos", "프로필 사진 등록"),
    AboutMe("introduce_message", "자기소개 입력"),
    BasicInfo("basic_profile", "기본 정보 입력"),
    AttractionInfo("additional_profile", "관심 정보 입력")
}
