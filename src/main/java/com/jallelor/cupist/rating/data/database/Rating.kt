/*
 * Defines the Room table rating, keyed by user_id so it holds at most one row per user. Each row
 * is a snapshot of a User's profile fields plus the time the snapshot was taken. create copies the
 * fields from a User and stamps createdAt, which RatingDao compares against a cutoff to delete old
 * rows.
 */
package com.jallelor.cupist.rating.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jallelor.cupist.data.types.BodyType
import com.jallelor.cupist.user.data.Character
import com.jallelor.cupist.user.data.Drinking
import com.jallelor.cupist.user.data.Education
import com.jallelor.cupist.user.data.Religion
import com.jallelor.cupist.user.data.Smoking
import com.jallelor.cupist.user.data.User
import com.jallelor.cupist.user.data.UserAdditional
import com.jallelor.cupist.user.data.UserPicture

/**
 * Columns without ColumnInfo take their property names; fields such as characters, pictures or
 * displayPriority hold non-primitive types, which Room can store only through type converters.
 */
@Entity(tableName = "rating")
data class Rating (
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId: String,

    var nickname: String,

    var age: Int?,

    var gender: String?,

    var lat: Double?,

    var lon: Double?,

    var message: String?,

    val characters: List<Character>?,

    var company: String?,

    var job: String?,

    var height: Int?,

    @ColumnInfo(name = "body_type")
    val bodyType: BodyType?,

    var education: Education?,

    val school: String?,

    val religion: Religion?,

    val smoking: Smoking?,

    val drinking: Drinking?,

    @ColumnInfo(name = "is_boost")
    val isBoost: Boolean?,

    @ColumnInfo(name = "display_priority")
    val displayPriority: List<String>?,

    var pictures: List<UserPicture>?,

    var attractions: List<UserAdditional>?,

    var interests: List<UserAdditional>?,

    @ColumnInfo(name = "created_at")
    var createdAt: Long,

    @ColumnInfo(name = "is_photo_verified")
    var isPhotoVerified: Boolean?
) {

    companion object {
        /**
         * createdAt comes from the device clock at the moment of the call, not from the User, so
         * replacing a row with a fresh create() result restarts its age; isPhotoVerified flattens
         * the nested photo verification flag.
         */
        fun create(user: User): Rating {
            return Rating(
                userId = user.userId,
                nickname = user.nickname,
                age = user.age,
                gender = user.gender,
                lat = user.lat,
                lon = user.lon,
                message = user.message,
                characters = user.characters,
                company = user.company,
                job = user.job,
                height = user.height,
                bodyType = user.bodyType,
                education = user.education,
                school = user.school,
                religion = user.religion,
                smoking = user.smoking,
                drinking = user.drinking,
                isBoost = user.isBoost,
                displayPriority = user.displayPriority,
                pictures = user.pictures,
                attractions = user.attractions,
                interests = user.interests,
                createdAt = System.currentTimeMillis(),
                isPhotoVerified = user.selfVerifications.photo.isVerified
            )
        }
    }
}
