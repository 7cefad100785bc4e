/*
 * Turns several profile sources (introductions, stations, ratings, users and
 * additional-introduction users) into the one Introduce card model. Every converter goes through
 * the introduce builder. The builder runs the caller's block, then fills secondaryInformation from
 * height and education if the block left it empty. The three getSecondaryInfo extensions build the
 * same " · "-joined summary line from a map of display keys to lambdas. That map is read in
 * displayPriority order, and the resource text comes from GlamApp.appResources.
 */
package com.jallelor.cupist.matching.data

import app.common.util.DimenUtils
import app.common.util.ImageUrlHelper
import app.common.util.formatDate
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.EducationType
import com.jallelor.cupist.data.types.MatchTargetType
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.matching.data.response.AdditionalIntroductionUser
import com.jallelor.cupist.profile.data.EducationUtils
import com.jallelor.cupist.profile.data.RelationUtils
import com.jallelor.cupist.rating.data.database.Rating
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.user.data.Education
import com.jallelor.cupist.user.data.User
import com.jallelor.cupist.user.data.attraction
import com.jallelor.cupist.user.data.interest

fun Introduction.convert(type: Int? = null): Introduce {
    val introductionUser = introductionUser
    // Finds the target whose code equals introductionType. When none matches, the icon and text
    // stay null and isCustomIntroduction is false.
    val matchTarget = MatchTargetType.values().firstOrNull { it.code == this.introductionType }
    return introduce {
        id = this@convert.id
        name = introductionUser.nickname
        userId = introductionUser.userId
        age = introductionUser.age
        gender = introductionUser.gender
        message = introductionUser.message
        company = introductionUser.company
        job = introductionUser.job
        address = introductionUser.address
        height = introductionUser.height
        distance = introductionUser.distance
        education = EducationUtils.toDeprecatedEducation(introductionUser.education?.code)
        school = introductionUser.school
        drinking = introductionUser.drinking
        religion = introductionUser.religion
        smoking = introductionUser.smoking
        matchTargetIcon = matchTarget?.drawableRes
        matchTargetText = matchTarget?.desc
        isBonus = this@convert.isReward
        // Picture paths are copied as they are here, while the Rating, Station and additional-user
        // converters pass each path through ImageUrlHelper.toUrl.
        images = ArrayList(introductionUser.pictures.map { it.path })
        attractions = ArrayList(introductionUser.attractions.map { it.attraction })
        interests = ArrayList(introductionUser.interests.map { it.interest })
        // The summary follows the introduced user's own displayPriority. If it comes back empty,
        // the builder's height/education fallback replaces it.
        secondaryInformation = introductionUser.getSecondaryInfo(introductionUser.displayPriority)
        // This is a case-sensitive exact match, so any other introductionType, including null,
        // gives false.
        isAdditionalIntroduction = this@convert.introductionType == "Additional"
        isCustomIntroduction = matchTarget != null
        // With no argument, type keeps whatever value Introduce starts with instead of being
        // overwritten.
        if (type != null) this.type = type
        isPhotoVerified = introductionUser.selfVerifications.photo.isVerified
    }
}

/**
 * Each lambda runs only when its key is listed, so fields that are not shown are never resolved.
 * For example, priority ["religion","height"] with religion null and heightValue non-zero gives
 * only the height string. A key missing from the map, or a lambda returning null, is dropped
 * without a separator.
 */
fun Station.getSecondaryInfo(displayPriority: List<String>?): String {
    val resources = GlamApp.appResources
    val secondaryInfoMap = mutableMapOf(
        "height" to { if (heightValue != 0) DimenUtils.getHeightString(heightValue) else null },
        "education" to {
            val schoolName = school
            val educationString = education?.desc?.let { resources.getString(it) }
            // With no school name, only the degree text is shown. With a school, the degree is
            // appended only for MASTER or DOCTOR; otherwise the school name stands alone, so "S"
            // with MASTER becomes "S <master text>".
            if (schoolName.isNullOrEmpty()) educationString else {
                if (education == Education.MASTER || education == Education.DOCTOR) {
                    "$schoolName $educationString"
                } else {
                    schoolName
                }
            }
        },
        "religion" to { religion?.longDesc?.let { resources.getString(it) } },
        "drinking" to { drinking?.longDesc?.let { resources.getString(it) } },
        "smocking" to { smoking?.longDesc?.let { resources.getString(it) } },
        "body_type" to { bodyType?.longDesc?.let { resources.getString(it) } },
        "character" to {
            // Only the first listed character is shown, and its text is wrapped in the
            // profile_card_character format string.
            characters?.firstOrNull()?.longDesc
                    ?.let { resources.getString(it) }
                    ?.let {
                        resources.getString(R.string.profile_card_character, it)
                    }
        }
    )
    // A null or empty priority means height first, then education.
    val list = if (displayPriority.isNullOrEmpty()) listOf("height", "education") else displayPriority
    // Parts are joined with " · ". If every part is null the result is "", which the introduce
    // builder treats as missing.
    return list.mapNotNull { secondaryInfoMap[it]?.invoke() }.joinToString(" · ")
}

/**
 * Same rules as the Station version, but reads height directly, and a height of 0 is skipped.
 */
fun User.getSecondaryInfo(displayPriority: List<String>?): String {
    val resources = GlamApp.appResources
    val secondaryInfoMap = mutableMapOf(
        "height" to { if (height != 0) DimenUtils.getHeightString(height) else null },
        "education" to {
            val schoolName = school
            val educationString = education?.desc?.let { resources.getString(it) }
            if (schoolName.isNullOrEmpty()) educationString else {
                if (education == Education.MASTER || education == Education.DOCTOR) {
                    "$schoolName $educationString"
                } else {
                    schoolName
                }
            }
        },
        "religion" to { religion?.longDesc?.let { resources.getString(it) } },
        "drinking" to { drinking?.longDesc?.let { resources.getString(it) } },
        "smocking" to { smoking?.longDesc?.let { resources.getString(it) } },
        "body_type" to { bodyType?.longDesc?.let { resources.getString(it) } },
        "character" to {
            characters?.firstOrNull()?.longDesc
                    ?.let { resources.getString(it) }
                    ?.let {
                        resources.getString(R.string.profile_card_character, it)
                    }
        }
    )
    val list = if (displayPriority.isNullOrEmpty()) listOf("height", "education") else displayPriority
    return list.mapNotNull { secondaryInfoMap[it]?.invoke() }.joinToString(" · ")
}

/**
 * All converters create their card here. The fallback check runs after the block, so it sees the
 * final secondaryInformation whether or not the block assigned it.
 */
fun introduce(block: Introduce.() -> Unit): Introduce {
    return Introduce().apply {
        block()
        // Fall back to height and education when no secondary info was built
        if (secondaryInformation.isEmpty()) {
            // The fallback reads the card's own height and education fields, which are already
            // copied in by the block at this point.
            secondaryInformation = getDefaultSecondaryInfo(height, education)
        }
    }
}

/**
 * Unlike getSecondaryInfo, this adds education.desc directly as text, with no resource lookup, and
 * never uses the school. Height 0 with null education gives ""; both present gives "<height> ·
 * <desc>".
 */
fun getDefaultSecondaryInfo(height: Int, education: EducationType?): String {
    return emptyList<String>().toMutableList()
            .apply {
                if (height != 0)
                    DimenUtils.getHeightString(height).let { add(it) }
                education?.desc?.let { add(it) }
            }
            .joinToString(" · ")
}

/**
 * Gives an empty string rather than failing when the card has no images.
 */
val Introduce.mainImage
    get() = this.images.getOrElse(0) { "" }

/**
 * The id is "RATING_USER_" plus the userId, so rating cards get their own id form. Null source
 * fields are replaced with defaults: 0, "", NaN for coordinates, and empty lists.
 */
fun Rating.convert(): Introduce {
    return introduce {
        id = "RATING_USER_${this@convert.userId}"
        name = nickname
        // Inside the block an unqualified name resolves to Introduce first, because Rating and
        // Introduce share these property names. The labels make each side explicit.
        this@introduce.userId = this@convert.userId
        this@introduce.age = this@convert.age ?: 0
        this@introduce.gender = this@convert.gender ?: ""
        // NaN marks a missing coordinate, since the field takes a Double, not null.
        this@introduce.lat = this@convert.lat ?: Double.NaN
        this@introduce.lon = this@convert.lon ?: Double.NaN
        this@introduce.message = this@convert.message ?: ""
        this@introduce.company = this@convert.company ?: ""
        this@introduce.job = this@convert.job ?: ""
        this@introduce.height = this@convert.height ?: 0
        this@introduce.education = EducationUtils.toDeprecatedEducation(this@convert.education?.code)
        this@introduce.school = this@convert.school
        this@introduce.drinking = this@convert.drinking
        this@introduce.religion = this@convert.religion
        this@introduce.smoking = this@convert.smoking
        this@introduce.images = ArrayList(pictures?.map { ImageUrlHelper.toUrl(it.path) } ?: emptyList())
        this@introduce.attractions = ArrayList(this@convert.attractions?.map { it.attraction } ?: emptyList())
        this@introduce.interests = ArrayList(this@convert.interests?.map { it.interest } ?: emptyList())
        // Rating cards always get type 5, whatever the source data says.
        this@introduce.type = 5
        // If this returns "", the builder replaces it with the height/education fallback.
        this@introduce.secondaryInformation = this@convert.getSecondaryInfo(displayPriority)
        // A null isBoost counts as false.
        this@introduce.isBoost = this@convert.isBoost == true
        this@introduce.isPhotoVerified = this@convert.isPhotoVerified ?: false
    }
}

/**
 * Same as the other summaries, except the height is nullable: both null and 0 drop the height
 * part.
 */
fun Rating.getSecondaryInfo(displayPriority: List<String>?): String {
    val resources = GlamApp.appResources
    val secondaryInfoMap = mutableMapOf(
        "height" to { height?.let { if (it != 0) DimenUtils.getHeightString(it) else null } },
        "education" to {
            val schoolName = school
            val educationString = education?.desc?.let { resources.getString(it) }
            if (schoolName.isNullOrEmpty()) educationString else {
                if (education == Education.MASTER || education == Education.DOCTOR) {
                    "$schoolName $educationString"
                } else {
                    schoolName
                }
            }
        },
        "religion" to { religion?.longDesc?.let { resources.getString(it) } },
        "drinking" to { drinking?.longDesc?.let { resources.getString(it) } },
        "smocking" to { smoking?.longDesc?.let { resources.getString(it) } },
        "body_type" to { bodyType?.longDesc?.let { resources.getString(it) } },
        "character" to {
            characters?.firstOrNull()?.longDesc
                    ?.let { resources.getString(it) }
                    ?.let {
                        resources.getString(R.string.profile_card_character, it)
                    }
        }
    )
    val list = if (displayPriority.isNullOrEmpty()) listOf("height", "education") else displayPriority
    return list.mapNotNull { secondaryInfoMap[it]?.invoke() }.joinToString(" · ")
}

/**
 * The id joins prefix and userId with an underscore, so prefix "like_from" and userId "u1" give
 * "like_from_u1".
 */
fun User.convert(prefix: String, introduceType: Int): Introduce {
    return introduce {
        id = "${prefix}_${this@convert.userId}"
        name = nickname
        this@introduce.userId = this@convert.userId
        this@introduce.age = this@convert.age
        this@introduce.gender = this@convert.gender
        this@introduce.lat = this@convert.lat
        this@introduce.lon = this@convert.lon
        this@introduce.message = this@convert.message
        this@introduce.company = this@convert.company
        this@introduce.job = this@convert.job
        this@introduce.address = this@convert.address
        this@introduce.height = this@convert.height
        this@introduce.distance = this@convert.distance
        this@introduce.education = EducationUtils.toDeprecatedEducation(this@convert.education?.code)
        this@introduce.school = this@convert.school
        this@introduce.drinking = this@convert.drinking
        this@introduce.religion = this@convert.religion
        this@introduce.smoking = this@convert.smoking
        this@introduce.images = ArrayList(pictures.map { it.path })
        this@introduce.attractions = ArrayList(this@convert.attractions.map { it.attraction })
        this@introduce.interests = ArrayList(this@convert.interests.map { it.interest })
        this@introduce.type = introduceType
        this@introduce.relation = RelationUtils.toRelation(relationship)
        // These fields come from the like attached to the user. Nearby and blind-call flags are
        // true only when like.path equals those LikePath codes.
        this@introduce.selroVia = like.isSpecial
        this@introduce.receivedLikePath = like.path
        this@introduce.isBoost = this@convert.isBoost
        // The boost icon is shown only for the "like_from" prefix and hidden for every other
        // prefix.
        this@introduce.isHideBoostIcon = prefix != "like_from"
        this@introduce.isNearby = like.path == LikePath.Nearby.code
        this@introduce.isBlindCall = like.path == LikePath.BlindCall.code
        // callAt stays null when the like has no call time; otherwise it is formatted with
        // formatDate.
        this@introduce.callAt = like.callAt?.formatDate()
        this@introduce.likeMessage = like.likeMessage
        this@introduce.chatChannelUrl = connections.chatServerUrl
        this@introduce.secondaryInformation = this@convert.getSecondaryInfo(displayPriority)
        this@introduce.boostActionId = profileBoostActionId
        this@introduce.isPhotoVerified = selfVerifications.photo.isVerified
    }
}

/**
 * Unlike the other converters, the card id is the stationName, not a user id.
 */
fun Station.convert(stationCategoryType: String?): Introduce {
    return introduce {
        id = stationName
        name = safeNickname
        this@introduce.userId = safeId
        age = ageValue
        gender = safeGender
        lat = latValue
        lon = lonValue
        message = safeMessage
        company = safeCompany
        job = safeJob
        address = safeAddress
        height = heightValue
        distance = distanceValue
        education = EducationUtils.toDeprecatedEducation(this@convert.education?.code)
        this@introduce.school = this@convert.school
        this@introduce.drinking = this@convert.drinking
        this@introduce.religion = this@convert.religion
        this@introduce.smoking = this@convert.smoking
        this@introduce.images = ArrayList(_pictures?.map {
            ImageUrlHelper.toUrl(it.safePath)
        } ?: emptyList())
        this@introduce.attractions = ArrayList(attractionList.map { it.attraction })
        this@introduce.interests = ArrayList(interestList.map { it.interest })
        // Relation is 4 only for the "like_from" category and null otherwise, instead of going
        // through RelationUtils.
        this@introduce.relation = if (stationCategoryType == "like_from") 4 else null
        this@introduce.selroVia = liked
        this@introduce.receivedLikePath = _like?.pathOrEmpty
        this@introduce.isBoost = boosted
        // Station cards never hide the boost icon, whatever the category.
        this@introduce.isHideBoostIcon = false
        this@introduce.isNearby = this@convert.nearby
        this@introduce.isBlindCall = this@convert.blindCall
        this@introduce.callAt = likeDate
        this@introduce.likeMessage = likeText
        this@introduce.chatChannelUrl = headerText
        this@introduce.secondaryInformation = this@convert.getSecondaryInfo(displayPriority)
        this@introduce.isPhotoVerified = defaultVerification.photo.isVerified
    }
}

/**
 * The card id is the userId itself, with no prefix, and type is fixed at 21. Height, education and
 * secondaryInformation are never set here, so the summary comes from the builder's fallback over
 * whatever the card holds by default.
 */
fun AdditionalIntroductionUser.convert(): Introduce {
    return introduce {
        this.id = this@convert.userId
        this.name = nickname
        this.userId = this@convert.userId
        this.age = this@convert.age
        this.address = this@convert.address
        this.distance = this@convert.distance
        this.job = this@convert.job
        this.isLock = this@convert.isLock
        this.description = this@convert.description
        // A null picture list becomes an empty image list.
        this.images = ArrayList(pictures?.map { ImageUrlHelper.toUrl(it.path) } ?: emptyList())
        this.type = 21
        this.isPhotoVerified = selfVerifications.photo.isVerified
    }
}

/**
 * Replaces the image list with a fresh one filled by the block, so images that were already there
 * are discarded, not appended to.
 */
fun Introduce.images(block: ArrayList<String>.() -> Unit) {
    images = ArrayList<String>().apply(block)
}
