/*
 * Moshi model of the my-page response. Its nullable raw fields are exposed through non-null
 * derived properties with fallbacks, so explicit JSON nulls still yield usable defaults.
 */
package com.jallelor.cupist.mypage.data.response

import com.jallelor.cupist.mypage.data.MyPageBanner
import com.jallelor.cupist.mypage.data.MyPageInduce
import com.jallelor.cupist.mypage.data.MyPageOnBoarding
import com.jallelor.cupist.mypage.data.MyPageUser
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyPageResponse(
    @Json(name = "data") val _user: MyPageUser? = MyPageUser(),
    @Json(name = "remain_points") val _remainPoint: Int? = 0,
    @Json(name = "sms_authorization_state") val _smsAuthorizationState: String? = "",
    @Json(name = "event_banner") val _eventBanner: List<MyPageBanner>? = arrayListOf(),
    @Json(name = "has_event") val _hasEvent: Boolean? = false,
    @Json(name = "profile_on_boarding") val _onBoarding: MyPageOnBoarding? = MyPageOnBoarding(),
    @Json(name = "induce") val _induce: MyPageInduce? = MyPageInduce(),
    @Json(name = "profile_progress_rate") val _profileProgressRate: Int? = 0
) {
    /**
     * Each derived value is computed once, at construction, from the raw field above it.
     */
    val user: MyPageUser = _user ?: MyPageUser()
    val remainPoint: Int = _remainPoint ?: 0
    /**
     * Any value other than the two named states falls into code 1, including null, an empty string
     * or an unknown string.
     */
    val smsAuthorizationStateType: Int = when (_smsAuthorizationState) {
        "UnAuthorized" -> 0
        "Changed" -> 2
        else -> 1
    }
    /**
     * Only the first banner is kept, and a null or empty list gives null.
     */
    val eventBanner: MyPageBanner? = _eventBanner?.firstOrNull()
    val hasEvent: Boolean = _hasEvent ?: false
    val onBoarding: MyPageOnBoarding = _onBoarding ?: MyPageOnBoarding()
    val induce: MyPageInduce = _induce ?: MyPageInduce()
    val profileProgressRate: Int = _profileProgressRate ?: 0
}
