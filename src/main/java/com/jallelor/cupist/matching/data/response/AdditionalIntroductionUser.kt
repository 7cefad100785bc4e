/*
 * Models one user entry read from JSON by the Moshi adapter. Each key maps to a nullable
 * constructor property with a default, and the body derives non-null properties that swap null for
 * an empty string, zero, false or a new UserSelfVerification.
 */
package com.jallelor.cupist.matching.data.response

import com.jallelor.cupist.user.data.UserPicture
import com.jallelor.cupist.user.data.UserSelfVerification
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalIntroductionUser(
    @Json(name = "id") val _userId: String? = "",
    @Json(name = "nickname") val _nickname: String? = "",
    @Json(name = "age") val _age: Int? = 0,
    @Json(name = "job") val _job: String? = "",
    @Json(name = "address") val _address: String? = "",
    @Json(name = "description") val _description: String? = "",
    @Json(name = "distance") val _distance: Double? = 0.0,
    @Json(name = "is_lock") val _isLock: Boolean? = false,

    @Json(name = "pictures") val pictures: List<UserPicture>? = listOf(),
    @Json(name = "self_verifications") val _selfVerifications: UserSelfVerification? = UserSelfVerification()
) {
    /**
     * An absent key takes the constructor default, but an explicit JSON null arrives as null, so
     * these fallbacks cover that case; pictures has no such fallback.
     */
    val userId: String = _userId ?: ""
    val nickname: String = _nickname ?: ""
    val age:Int = _age ?: 0
    val address: String = _address ?: ""
    val distance: Double = _distance ?: 0.0

    val job: String = _job ?: ""
    val description: String = _description ?: ""
    val isLock: Boolean = _isLock ?: false
    val selfVerifications: UserSelfVerification = _selfVerifications ?: UserSelfVerification()
}
