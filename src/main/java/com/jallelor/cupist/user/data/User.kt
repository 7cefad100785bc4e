/*
 * Holds one user profile as read from JSON with Moshi. Each raw constructor field is nullable and
 * named after its JSON key. The plain-named properties in the body then swap any null for a fixed
 * fallback, so callers get non-null values. Constructor defaults only cover absent keys; an
 * explicit JSON null still arrives as null, and the body properties handle that case. Fields
 * tagged with the code annotations (characters, body type, education, religion, smoking, drinking)
 * and school and displayPriority stay nullable and have no fallback property.
 */
package com.jallelor.cupist.user.data

import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.data.types.BodyType
import com.jallelor.cupist.user.adapger.BodyTypeCode
import com.jallelor.cupist.user.adapger.CharacterCodeList
import com.jallelor.cupist.user.adapger.DrinkingCode
import com.jallelor.cupist.user.adapger.EducationCode
import com.jallelor.cupist.user.adapger.ReligionCode
import com.jallelor.cupist.user.adapger.SmokingCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "id")
    val _userId: String? = "",

    @Json(name = "nickname")
    val _nickname: String? = "",

    @Json(name = "age")
    val _age: Int? = 0,

    @Json(name = "gender")
    val _gender: String? = null,

    @Json(name = "lat")
    val _lat: Double? = 0.0,

    @Json(name = "lon")
    val _lon: Double? = 0.0,

    @Json(name = "message")
    val _message: String? = "",

    @Json(name = "last_activity_at")
    val _lastActivityAt: String? = null,

    @Json(name = "characters")
    @CharacterCodeList val characters: List<Character>? = null,

    @Json(name = "company")
    val _company: String? = "",

    @Json(name = "job")
    val _job: String? = "",

    @Json(name = "height")
    val _height: Int? = 0,

    @Json(name = "region")
    val _region: String? = "",

    @Json(name = "body_type")
    @BodyTypeCode val bodyType: BodyType? = null,

    @Json(name = "address")
    val _address: String? = "",

    @Json(name = "education")
    @EducationCode val education: Education? = null,

    @Json(name = "school")
    val school: String? = null,

    @Json(name = "religion")
    @ReligionCode val religion: Religion? = null,

    @Json(name = "smoking")
    @SmokingCode val smoking: Smoking? = null,

    @Json(name = "drinking")
    @DrinkingCode val drinking: Drinking? = null,

    @Json(name = "is_boost")
    val _isBoost: Boolean? = false,

    @Json(name = "relationship")
    val _relationship: String? = "",

    @Json(name = "like")
    val _like: UserLike? = UserLike(),

    @Json(name = "connections")
    val _connections: UserConnections? = UserConnections(),

    @Json(name = "display_priority")
    val displayPriority: List<String>? = emptyList(),

    @Json(name = "distance")
    val _distance: Double? = null,

    @Json(name = "pictures")
    val _pictures: List<UserPicture>? = emptyList(),

    @Json(name = "attractions")
    val _attractions: List<UserAdditional>? = emptyList(),

    @Json(name = "interests")
    val _interests: List<UserAdditional>? = emptyList(),

    @Json(name = "datings")
    val _datings: List<UserAdditional>? = emptyList(),

    @Json(name = "profile_boost_action_id")
    val _profileBoostActionId: String? = "",

    @Json(name = "self_verifications")
    val _selfVerifications: UserSelfVerification? = UserSelfVerification()

) {
    // These are computed once, when the object is built, from the constructor values. Since they
    // sit in the class body, data-class equals, hashCode and toString ignore them.
    val userId: String = _userId ?: ""
    val nickname: String = _nickname ?: ""
    val age: Int = _age ?: 0
    // A missing or null gender falls back to "M", not to an empty string like the other text
    // fields.
    val gender: String = _gender ?: "M"
    val lat: Double = _lat ?: 0.0
    val lon: Double = _lon ?: 0.0
    val message: String = _message ?: ""
    val company: String = _company ?: ""
    val job: String = _job ?: ""
    val height: Int = _height ?: 0
    val region: String = _region ?: ""
    val address: String = _address ?: ""
    // This is true when the raw flag is true, or when the like path matches the ProfileBoost code.
    // For example, a null _isBoost with a ProfileBoost like path gives true, while a null flag
    // with any other path gives false.
    val isBoost: Boolean = _isBoost == true || _like?.path == LikePath.ProfileBoost.code
    val relationship: String = _relationship ?: ""
    val like: UserLike = _like ?: UserLike()
    val connections: UserConnections = _connections ?: UserConnections()
    val pictures: List<UserPicture> = _pictures ?: emptyList()
    val attractions: List<UserAdditional> = _attractions ?: emptyList()
    val interests: List<UserAdditional> = _interests ?: emptyList()
    val datings: List<UserAdditional> = _datings ?: emptyList()
    val profileBoostActionId: String = _profileBoostActionId ?: ""
    val selfVerifications: UserSelfVerification = _selfVerifications ?: UserSelfVerification()
    // The constructor default here is null, so an absent distance key also ends up as 0.0.
    val distance: Double = _distance ?: 0.0
}
