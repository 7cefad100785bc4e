/*
 * Parses a user profile record from JSON through a Moshi-generated adapter, then copies each raw
 * nullable constructor field into a non-null public property. A key missing from the JSON takes
 * the constructor default, but an explicit JSON null still arrives as null, so each property falls
 * back again with ?:. The nested join_reviews object is parsed with JoinReview's own adapter and
 * falls back to an empty JoinReview.
 */
package com.jallelor.cupist.authorization.data.remote

import com.jallelor.cupist.profile.data.EducationUtils
import com.jallelor.cupist.profile.data.GenderUtils
import com.jallelor.cupist.user.data.UserAdditional
import com.jallelor.cupist.user.data.UserPicture
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinReviewData(@Json(name = "id") val _id: String? = "",
                          @Json(name = "nickname") val _nickname: String? = "",
                          @Json(name = "gender") val _gender: String? = "",
                          @Json(name = "age") val _age: Int? = 0,
                          @Json(name = "message") val _message: String? = "",
                          @Json(name = "company") val _company: String? = "",
                          @Json(name = "job") val _job: String? = "",
                          @Json(name = "address") val _address: String? = "",
                          @Json(name = "height") val _height: Int? = 0,
                          @Json(name = "education") val _education: String? = "",
                          @Json(name = "pictures") val _photos: List<UserPicture>? = ArrayList(),
                          @Json(name = "attractions") val _attractions: List<UserAdditional>? = ArrayList(),
                          @Json(name = "interests") val _interests: List<UserAdditional>? = ArrayList(),
                          @Json(name = "join_reviews") val _joinReviews: JoinReview? = JoinReview(),
                          @Json(name = "has_message") val _hasMessage: String? = "N") {
    val id = _id ?: ""
    val nickname = _nickname ?: ""
    /**
     * Gender here, and education below, are passed raw and possibly null with no ?: fallback, so
     * their result comes entirely from the converter.
     */
    val gender: Int = GenderUtils.toGender(_gender)
    val age = _age ?: 0
    val message = _message ?: ""
    val company = _company ?: ""
    val job = _job ?: ""
    val address = _address ?: ""
    val height = _height ?: 0
    val education = EducationUtils.toEducation(_education)
    val photos = _photos ?: ArrayList()
    val attractions = _attractions ?: ArrayList()
    val interests = _interests ?: ArrayList()
    /**
     * This fallback keeps callers from checking for null. An empty JoinReview has an empty id and
     * reads as neither confirmed nor hidden.
     */
    val joinReviews = _joinReviews ?: JoinReview()
    /**
     * As in JoinReview, only the exact string "Y" gives true.
     */
    val hasMessage = _hasMessage == "Y"
}
