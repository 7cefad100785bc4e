/*
 * Holds a user offered for rating, read from JSON by Moshi. Each JSON key lands in a nullable
 * underscore property. A non-null counterpart is computed from it once, at construction, so
 * callers never handle null. Yes/no strings become booleans, and ratingState folds the join review
 * and the ratings into one of three states.
 */
package com.jallelor.cupist.rating.data

import com.jallelor.cupist.profile.data.EducationUtils
import com.jallelor.cupist.profile.data.GenderUtils
import com.jallelor.cupist.user.data.UserAdditional
import com.jallelor.cupist.user.data.UserPicture
import com.jallelor.cupist.user.data.UserSelfVerification
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingUser(
    @Json(name = "id") val _id: String? = "",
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
    @Json(name = "ratings") val _ratings: RatingUserRatings? = RatingUserRatings(),
    @Json(name = "join_reviews") val _joinReviews: RatingUserJoinReview? = RatingUserJoinReview(),
    @Json(name = "has_message") val _hasMessage: String? = "N",
    @Json(name = "self_verifications") val _selfVerifications: UserSelfVerification? = UserSelfVerification()
) {
    val id = _id ?: ""
    val nickname: String = _nickname ?: ""
    val gender = GenderUtils.toGender(_gender)
    val age: Int = _age ?: 0
    val message: String = _message ?: ""
    val company: String = _company ?: ""
    val job: String = _job ?: ""
    val address: String = _address ?: ""
    val height: Int = _height ?: 0
    val education = EducationUtils.toEducation(_education)
    val photos: List<UserPicture> = _photos ?: ArrayList()
    val attractions: List<UserAdditional> = _attractions ?: ArrayList()
    val interests: List<UserAdditional> = _interests ?: ArrayList()
    val ratings: RatingUserRatings = _ratings ?: RatingUserRatings()
    val joinReviews: RatingUserJoinReview = _joinReviews ?: RatingUserJoinReview()
    /**
     * Only the exact string "Y" counts as true, so "y", "N", null or a missing key all give false.
     */
    val hasMessage: Boolean = _hasMessage == "Y"

    // Pending until the join review is confirmed, then in progress until all ratings are complete
    val ratingState = when {
        // Example: is_confirm "N" gives JoinReviewPending whatever the ratings say. Is_confirm "Y"
        // gives Progress while the ratings are incomplete and Complete once they are complete.
        !joinReviews.isConfirm -> RatingState.JoinReviewPending
        joinReviews.isConfirm && !ratings.isComplete -> RatingState.Progress
        else -> RatingState.Complete
    }
    val selfVerifications = _selfVerifications ?: UserSelfVerification()
}
