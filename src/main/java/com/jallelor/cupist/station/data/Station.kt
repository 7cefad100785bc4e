/*
 * Station is a Moshi-parsed user profile from the server that also serves directly as a row in a
 * list. Nullable JSON fields are turned into non-null values with defaults when the object is
 * built. Client-only mutable fields such as viewType, categoryType, lastStationId, title and ended
 * are set by the companion factories to mark header, footer, loading, more, spacer and category
 * rows. equals and hashCode look only at these row-identity fields, not at profile data.
 * toStatistics turns a profile into a StatisticsUser, with the distance in kilometres from the
 * coordinates stored in PrefManager.
 */
package com.jallelor.cupist.station.data

import app.common.util.TimeFormatter
import app.ext.parseDate
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.matching.data.convert
import com.jallelor.cupist.statistics.data.StatisticsUser
import com.jallelor.cupist.user.adapger.BodyTypeCode
import com.jallelor.cupist.user.adapger.CharacterCodeList
import com.jallelor.cupist.user.adapger.DrinkingCode
import com.jallelor.cupist.user.adapger.EducationCode
import com.jallelor.cupist.user.adapger.ReligionCode
import com.jallelor.cupist.user.adapger.SmokingCode
import com.jallelor.cupist.data.types.BodyType
import com.jallelor.cupist.user.data.Character
import com.jallelor.cupist.user.data.Drinking
import com.jallelor.cupist.user.data.Education
import com.jallelor.cupist.user.data.Religion
import com.jallelor.cupist.user.data.Smoking
import com.jallelor.cupist.user.data.UserAdditional
import com.jallelor.cupist.user.data.UserSelfVerification
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Station 자체가 다양한 용도로 사용된다.
 * 서버로 받은 원본 데이터모델이면서 리스트 아이템으로도 쓰인다.
 */
@JsonClass(generateAdapter = true)
data class Station(

    @Json(name = "id") val _userId: String? = "",
    @Json(name = "nickname") val _nickname: String? = "",
    @Json(name = "job") val _job: String? = "",
    @Json(name = "height") val _height: Int? = 0,

    @Json(name = "company") val _company: String? = "",
    @Json(name = "address") val _address: String? = "",

    @EducationCode @Json(name = "education") val education: Education? = null,
    @Json(name = "school") val school: String? = null,

    @ReligionCode @Json(name = "religion") val religion: Religion? = null,

    @SmokingCode @Json(name = "smoking") val smoking: Smoking? = null,

    @DrinkingCode @Json(name = "drinking") val drinking: Drinking? = null,

    @BodyTypeCode @Json(name = "body_type") val bodyType: BodyType? = null,
    @CharacterCodeList @Json(name = "characters") val characters: List<Character>? = null,
    @Json(name = "age") val _age: Int? = 0,
    @Json(name = "gender") val _gender: String? = null,
    @Json(name = "lat") val _lat: Double? = 0.0,
    @Json(name = "lon") val _lon: Double? = 0.0,
    @Json(name = "message") val _message: String? = null,
    @Json(name = "display_priority") val displayPriority: List<String>? = emptyList(),
    @Json(name = "pictures") val _pictures: List<StationPicture>? = arrayListOf(),
    @Json(name = "attractions") val _attractions: List<UserAdditional>? = emptyList(),
    @Json(name = "interests") val _interests: List<UserAdditional>? = emptyList(),
    @Json(name = "station") val _stationInfo: StationInfo? = StationInfo(),
    @Json(name = "rating_details") val _ratingDetails: StationRatingDetails? = StationRatingDetails(),

    @Json(name = "like") val _like: StationLike? = StationLike(),

    @Json(name = "distance") val _distance: Double? = 0.0,

    @Json(name = "rating_max") val _ratingMax: StationRatingMax? = StationRatingMax(),
    @Json(name = "self_verifications") val _selfVerifications: UserSelfVerification? = UserSelfVerification(),
) {

    // null 이면 기본값
    val safeId = _userId ?: ""
    val safeNickname = _nickname ?: ""
    val safeJob = _job ?: ""
    val heightValue = _height ?: 0
    val safeCompany = _company ?: ""
    val safeAddress = _address ?: ""
    val ageValue = _age ?: 0
    val safeGender = _gender ?: ""
    val latValue = _lat ?: 0.0
    val lonValue = _lon ?: 0.0
    val safeMessage = _message ?: ""
    val distanceValue = _distance ?: 0.0
    val attractionList = _attractions ?: emptyList()
    val interestList = _interests ?: emptyList()
    // Only the first picture is used; a null or empty picture list gives an empty string for both
    // the URL and the thumbnail.
    val pictureUrl = if (_pictures?.isNotEmpty() == true) _pictures[0].safePath else ""
    val pictureThumb = if (_pictures?.isNotEmpty() == true) _pictures[0].safePathSmall else ""
    val stationName = _stationInfo?.idOrEmpty ?: ""
    // Starts from the like's special flag, or false when the like or the flag is missing. It is a
    // var so the flag can be changed after parsing.
    @Transient
    var liked = _like?.isSpecialFlag ?: false
    val likeText = _like?.likeMessageOrEmpty ?: ""

    // 좋아요 경로 플래그
    val nearby = _like?.pathOrEmpty == LikePath.Nearby.code
    val blindCall = _like?.pathOrEmpty == LikePath.BlindCall.code
    // Set when either the rating details path is the literal "Boost" or the like path matches the
    // profile boost code.
    val boosted = _ratingDetails?.pathOrEmpty == "Boost" || _like?.pathOrEmpty == LikePath.ProfileBoost.code


    // Null when there is no like or no call date; otherwise the date is parsed and reformatted
    // through TimeFormatter.
    val likeDate = _like?.callDate?.let { TimeFormatter.formatIsoDate(it.parseDate()) }
    // visible and rated both default to true when the station info or rating details object is
    // missing.
    var visible = _stationInfo?.isReadFlag ?: true
    var rated = _ratingDetails?.highUnlock ?: true

    /**
     * 클라이언트용 뷰타입 (0 header, 1 person, 2 more, 3 loading, 9 spacing ...)
     */
    var viewType = 1
    // Used as part of the row identity in equals and hashCode, and passed to convert when
    // introduce is built.
    var categoryType = ""
    var bodyText = ""
    val introduce get() = introduceLazy.value

    // Computed once, on the first read of introduce, with the categoryType value at that moment.
    // Set categoryType before introduce is read, because later changes do not rebuild the text.
    private val introduceLazy = lazy { convert(this, categoryType) }

    var checked = false

    // loading infinite scroll 에서 내려줘야하는 값
    var lastStationId = ""

    var pageIndex = 0
    var title = ""
    var ended = false
    var headerText = ""
    val items = arrayListOf<Station>()
    private val stationVisible = _stationInfo?.isReadFlag ?: true
    val defaultVerification = _selfVerifications ?: UserSelfVerification()
    @Transient
    var thumbnails: MutableList<String> = mutableListOf()
    @Transient
    var cursor = 0

    // Only list-identity fields are compared, so nickname, pictures, liked and the other profile
    // data do not affect equality. Two person rows with the same station name and the same visible
    // and rated flags are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Station
        if (stationName != other.stationName) return false
        if (lastStationId != other.lastStationId) return false
        if (viewType != other.viewType) return false
        if (categoryType != other.categoryType) return false
        if (visible != other.visible) return false
        if (rated != other.rated) return false
        return true
    }

    // 뷰타입별 키 문자열의 해시
    override fun hashCode(): Int {
        // Builds a key string from the fields that identify each row kind. For example, viewType 1
        // with stationName "abc" hashes "person abc".
        var hash = ""
        // View types without a branch (4, 5, 6, 7, 10, 11, 99) keep the empty key, so they all
        // share one hash value.
        when (viewType) {
            1 -> hash = "person $stationName"
            2 -> hash = "more $lastStationId $categoryType"
            9 -> hash = "spacing $lastStationId $categoryType"
            3 -> hash = "loading $lastStationId $categoryType"
            0 -> hash = "header $title $categoryType"
        }
        return hash.hashCode()
    }

    override fun toString(): String {
        // Prints only the constructor properties, so client-side state such as viewType or
        // categoryType does not appear.
        return "Station(_userId=$_userId, _nickname=$_nickname, _job=$_job, _height=$_height, _company=$_company, _address=$_address, education=$education, school=$school, religion=$religion, smoking=$smoking, drinking=$drinking, bodyType=$bodyType, characters=$characters, _age=$_age, _gender=$_gender, _lat=$_lat, _lon=$_lon, _message=$_message, displayPriority=$displayPriority, _pictures=$_pictures, _attractions=$_attractions, _interests=$_interests, _stationInfo=$_stationInfo, _ratingDetails=$_ratingDetails, _like=$_like, _distance=$_distance, _ratingMax=$_ratingMax, _selfVerifications=$_selfVerifications)"

    }

    companion object {

        /**
         * Each factory starts from Station() with every JSON field at its default. It then sets
         * only the fields its row kind needs.
         */
        fun createTitledHeader(categoryType: String, title: String): Station {
            val station = Station()
            station.title = title
            station.categoryType = categoryType
            station.viewType = 0

            return station
        }

        /**
         * The ended footer (viewType 4) and the ended marker (viewType 5) both set ended, and only
         * their view type tells them apart.
         */
        fun createEndedFooter(): Station {
            val station = Station()
            station.viewType = 4
            station.ended = true

            return station
        }

        fun createCategoryFooter(categoryType: String): Station {
            val station = Station()
            station.categoryType = categoryType
            station.viewType = 7

            return station
        }

        /**
         * Carries the last station id and category so the loading row holds the values needed to
         * fetch the next page.
         */
        fun createLoadingItem(categoryType: String, lastStationId: String): Station {
            val station = Station()
            station.categoryType = categoryType
            station.lastStationId = lastStationId
            station.viewType = 3

            return station
        }

        fun createCategoryPlaceholder(categoryType: String): Station {
            val station = Station()
            station.categoryType = categoryType
            station.viewType = 99

            return station
        }

        fun createMoreItem(categoryType: String, lastStationId: String): Station {
            val station = Station()
            station.categoryType = categoryType
            station.lastStationId = lastStationId
            station.viewType = 2

            return station
        }

        fun createEndedMarker(): Station {
            val station = Station()
            station.viewType = 5
            station.ended = true

            return station
        }

        fun createCategoryItem(categoryType: String): Station {
            val station = Station()
            station.categoryType = categoryType
            station.viewType = 11

            return station
        }

        /**
         * Changes and returns the station passed in instead of making a new one, so the caller's
         * object becomes a viewType 10 row. The thumbnail list is stored as the same list object,
         * not copied.
         */
        fun createPersonWithThumbnails(
            categoryType: String,
            station: Station,
            thumbnailList: MutableList<String>
        ): Station {
            station.categoryType = categoryType
            station.viewType = 10
            station.thumbnails = thumbnailList

            return station
        }

        // this is spacer
        fun createSpacer(): Station {
            val station = Station()
            station.viewType = 9

            return station
        }

        fun createCategoryDivider(categoryType: String): Station {
            val station = Station()
            station.categoryType = categoryType
            station.viewType = 6

            return station
        }

    }


    // The distance stays null unless it is computed successfully below.
    fun toStatistics(): StatisticsUser {
        var myStation: Float? = null
        try {


            // Missing coordinates become 0.0 through latValue and lonValue, so they pass this
            // check; only NaN values skip the distance.
            if (!latValue.isNaN() && !lonValue.isNaN()) {
                // The user's own position is read from preferences as floats and widened to
                // double.
                val meter: Double =
                    PrefManager.getInstance().getFloat(PrefManager.KEY.FLOAT_USER_LAT)
                        .toDouble() //내 위치

                val menter: Double =
                    PrefManager.getInstance().getFloat(PrefManager.KEY.FLOAT_USER_LON).toDouble()

                // Dividing metres by 1000 gives kilometres, for example 2500 m gives 2.5.
                myStation =
                    TimeFormatter.distanceMeters(meter, menter, latValue, lonValue) / 1000F
            }
        } catch (e: Exception) {

        }

        // Sends the non-null id, age and gender values together with the possibly null distance.
        return StatisticsUser(
            safeId,
            ageValue,
            safeGender,
            myStation
        )
    }
}
