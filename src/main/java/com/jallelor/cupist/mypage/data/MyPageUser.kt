/*
 * Holds a user record read from JSON, keeping each value in a nullable constructor field that
 * starts with an underscore, and exposes non-null properties derived from those fields once at
 * construction. Strings fall back to empty and numbers to zero, "Y"/"N" flags become booleans, and
 * the first picture supplies both the photo and the thumbnail.
 */
package com.jallelor.cupist.mypage.data

import com.jallelor.cupist.profile.data.GenderUtils
import com.jallelor.cupist.profile.data.TierUtils
import com.jallelor.cupist.user.data.UserSelfVerification
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyPageUser(
    @Json(name = "id")
    val _id: String? = "",
    @Json(name = "nickname")
    val _nickname: String? = "",
    @Json(name = "address")
    val _address: String? = "",
    @Json(name = "job")
    val _job: String? = "",
    @Json(name = "level")
    val _level: Int? = 0,
    @Json(name = "pictures")
    val _photos: List<MyPageUserPhoto>? = arrayListOf(),
    @Json(name = "ratings")
    val _ratings: MyPageUserRating? = MyPageUserRating(),
    @Json(name = "is_out")
    val _isOut: String? = "N",
    @Json(name = "age")
    val _age: Int? = 0,
    @Json(name = "birthday")
    val _birthday: String? = "",
    @Json(name = "gender")
    val _gender: String? = "",
    @Json(name = "region")
    val _region: String? = "",
    @Json(name = "lat")
    val _lat: Float? = 0f,
    @Json(name = "lon")
    val _lon: Float? = 0f,
    @Json(name = "is_introduce_disable")
    val _isIntroduceDisable: String? = "N",
    @Json(name = "self_verifications")
    val _selfVerifications: UserSelfVerification? = UserSelfVerification()
) {
    /**
     * These properties are computed once when the object is built, so copy() recomputes them from
     * whatever raw fields it is given.
     */
    val id = _id ?: ""
    val nickname = _nickname ?: ""
    val address = _address ?: ""
    val job = _job ?: ""
    val tier = TierUtils.toTier(_level)
    /**
     * Only the first picture is used, so a list of three pictures gives the first one's path, and
     * a null or empty list gives an empty string.
     */
    val photo = if (_photos.isNullOrEmpty()) "" else _photos[0].path
    val thumbnail = if (_photos.isNullOrEmpty()) "" else _photos[0].pathSmall
    val ratings = _ratings ?: MyPageUserRating()
    /**
     * Only an exact "Y" counts as true, while "N", "y", null or any other text gives false.
     */
    val isOut = (_isOut == "Y")
    val age = _age ?: 0
    val birthday = _birthday ?: ""
    val gender = GenderUtils.toGender(_gender)
    val region = _region ?: ""
    val lat = _lat ?: 0f
    val lon = _lon ?: 0f
    val isIntroduceDisable = (_isIntroduceDisable == "Y")
    val selfVerifications = _selfVerifications ?: UserSelfVerification()
}
