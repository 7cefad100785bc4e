/*
 * Holds one user's profile as mutable fields that all have defaults, so an instance can be created
 * empty and filled in field by field. Lists, the like and relationship state, and display values
 * live together here. getStatisticsUser copies four of these fields into a separate
 * StatisticsUser.
 */
package com.jallelor.cupist.profile.data

import app.community.repository.PostItem
import com.jallelor.cupist.data.types.RelationshipType
import com.jallelor.cupist.profile.data.remote.RelatedUser
import com.jallelor.cupist.statistics.data.StatisticsUser
import org.json.JSONObject
import java.util.Date

/**
 * Unset strings default to empty and numbers to zero, but lat and lon default to NaN so an unknown
 * location differs from coordinates 0,0; test them with isNaN, since NaN never equals itself.
 * postItems and relatedUsers are val: the list objects stay fixed, while their contents can
 * change.
 */
class UserProfile(
    var pictures: MutableList<String?> = mutableListOf(),
    var thumbs: MutableList<String?> = mutableListOf(),
    var visiblePictureCount: Int = 0,
    var id: String = "",
    var name: String = "",
    var gender: String = "",
    var age: Int = 0,
    var userPicture: String = "",
    var job: String = "",
    var company: String = "",
    var region: String = "",
    var address: String = "",
    var distance: String = "",
    var distanceKm: Float = 0.0f,
    var education: String = "",
    var height: String = "",
    var lat: Double = Double.NaN,
    var lon: Double = Double.NaN,
    var message: String = "",
    var bodyType: String? = null,
    var school: String? = null,
    var character: String? = null,
    var religion: String? = null,
    var drinking: String? = null,
    var smoking: String? = null,
    var bloodType: String? = null,
    var constellation: String? = null,
    var ratedScore: Double = 0.0,
    var verifications: MutableList<String?> = mutableListOf(),
    var attractions: MutableList<String?> = mutableListOf(),
    var interests: MutableList<String?> = mutableListOf(),
    var datings: MutableList<String?> = mutableListOf(),
    var lifeStyles: MutableList<String?> = mutableListOf(),
    var theme: String = "",
    var savedSelroViaMessage: String? = null,
    var like: UserProfileLike? = null,
    var checkLikeTime: Date = Date(),
    var relationship: RelationshipType? = null,
    var finalScore: Float = 0f,
    var connectionUrl: String = "",
    var level: Int = 0,
    val postItems: ArrayList<PostItem> = arrayListOf(),
    val relatedUsers: ArrayList<RelatedUser> = arrayListOf(),
    var eventProperties: JSONObject? = null,
    var isPhotoVerified: Boolean = false,
    var isNew: Boolean = false,
    var isOnline: Boolean = false,
    var ratedCount: Int = 0,
) {
    //for statistics
    var distanceKmDouble: Double = 0.0

    // Reads the fields at call time, so call it after the profile is populated. The distance
    // passed is the Float distanceKm, not distanceKmDouble or the distance string.
    fun getStatisticsUser(): StatisticsUser {
        return StatisticsUser(
            id = id,
            age = age,
            gender = gender,
            distance = distanceKm
        )
    }
}
