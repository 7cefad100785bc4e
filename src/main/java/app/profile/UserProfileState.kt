/*
 * Holds the profile screen's data for one target user and turns server data into display values.
 * updateWithDetail copies a UserResponse into the shared userProfile, formats distance and height,
 * and builds or extends the statistics event properties. updateWithIntroduce fills a smaller set
 * of fields from an Introduce. updateWithDetail reads targetUserId, is_blocking_relation,
 * distanceHidden and likePath, so the caller must set these before calling it. The other methods
 * map a RelationshipType and a UserProfileLike to strings, icons and like states through
 * Resources, and several properties read from or write to userProfile.
 */
package app.profile

import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.common.util.DimenUtils
import app.common.util.ImageUrlHelper
import app.common.util.TimeFormatter
import app.statistics.BundleJsonConverters
import com.jallelor.cupist.R
import com.jallelor.cupist.data.TypeUtils
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.types.AdditionalAttractionType
import com.jallelor.cupist.data.types.AdditionalDatingType
import com.jallelor.cupist.data.types.AdditionalInterestType
import com.jallelor.cupist.data.types.AdditionalLifeStyleType
import com.jallelor.cupist.data.types.LikeDirectionType
import com.jallelor.cupist.data.types.RelationshipType
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.profile.data.GenderUtils
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.profile.data.UserProfile
import com.jallelor.cupist.profile.data.UserProfileLike
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticLikePath
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import org.json.JSONObject
import java.util.Date
import java.util.Locale

/**
 * Resources supplies every string and drawable. prefManager supplies the viewer's own coordinates.
 * profileRepository supplies the viewer's id, gender and visible picture count.
 */
class UserProfileState(
    private val resources: Resources,
    private val prefManager: PrefManager,
    private val profileRepository: ProfileDataSource
) {
    /**
     * A single UserProfile instance that both update methods change in place. The pass-through
     * properties below read and write it rather than a copy.
     */
    val userProfile: UserProfile = UserProfile()
    /**
     * Empty until the caller sets it. isMyProfile compares it with myUserId, and updateWithDetail
     * hashes it into target_user_id.
     */
    var targetUserId: String = ""
    /**
     * Read once when the object is built, so later changes in the repository are not seen here.
     */
    val myUserId: String = profileRepository.getMyUserId()
    val myGender: Int = profileRepository.getMyGender()
    /**
     * When true, getDistanceText returns "" and getDistanceKm returns 0f. It must be set before
     * updateWithDetail for the stored distance to respect it.
     */
    var distanceHidden: Boolean = false
    var profileHidden: Boolean = false
    var liked: Boolean = false
    var shown: Boolean = false
    /**
     * Starts false and is set only by updateWithDetail. isUnavailable and isAvailable read it.
     */
    private var unavailable: Boolean = false
    private var is_out: Boolean = false
    /**
     * updateWithDetail reads this twice: once to decide unavailability and once to pick the
     * blocking message over the deleted message.
     */
    var is_blocking_relation: Boolean = false
    /**
     * Written only when updateWithDetail finds the profile unavailable; otherwise it keeps its
     * previous value.
     */
    var blockedOrDeletedText: String = ""
        private set
    var pendingMessage: String? = null
    var pendingSource: String = ""
    /**
     * Converted with toStatisticLikePath and stored as "source" in the event properties on every
     * updateWithDetail call.
     */
    var likePath: String = ""
    var profileVisible: Boolean = false
    /**
     * Set at the end of updateWithDetail. It is also true when the response has no gender.
     */
    private var sameGender: Boolean = false
    var connectionsVisible: Boolean = false

    var connectionUrl: String
        get() = userProfile.connectionUrl
        set(value) {
            userProfile.connectionUrl = value
        }

    val finalScore: Float?
        get() = userProfile.finalScore

    var like: UserProfileLike?
        get() = userProfile.like
        set(value) {
            userProfile.like = value
        }

    val likeMessage: String?
        get() = userProfile.like?.likeMessage

    val ratingGuideText: String
        get() = resources.getString(R.string.profile_rating_stars_top_guide_text, userName)

    var relationship: RelationshipType?
        get() = userProfile.relationship
        set(value) {
            userProfile.relationship = value
        }

    var savedSelroViaMessage: String?
        get() = userProfile.savedSelroViaMessage
        set(value) {
            userProfile.savedSelroViaMessage = value
        }

    /**
     * A constant that updateWithDetail copies into userProfile.theme.
     */
    val theme: String
        get() = "BLUE"

    val userName: String
        get() = userProfile.name

    val visiblePictureCount: Int
        get() = userProfile.visiblePictureCount

    fun updateWithDetail(userResponse: UserResponse) {
        // A response that is blocked or out both count as out. Either case, or a blocking relation
        // set by the caller, makes the profile unavailable.
        is_out = userResponse.is_block || userResponse.is_out
        unavailable = is_out || is_blocking_relation
        if (unavailable) {
            if (is_blocking_relation) {
                blockedOrDeletedText = resources.getString(R.string.profile_blocking_relation_text_text)
            } else {
                blockedOrDeletedText = resources.getString(R.string.profile_delet_text_text)
            }
        }
        // Missing nullable strings in the response become "" here and below, so views get empty
        // text rather than null.
        userProfile.id = userResponse.id ?: ""
        // Pictures and thumbs are filtered separately. For example, pictures [a(path "p",
        // path_small null), b(path null, path_small "s")] give pictures [url(p)] and thumbs
        // [url(s)], so their indexes need not line up.
        userProfile.pictures = userResponse.pictures?.filter {
            image -> !image?.path.isNullOrEmpty()
        }?.map {
            image -> ImageUrlHelper.toImageUrl(image.path)
        }?.toMutableList() ?: ArrayList()
        userProfile.thumbs = userResponse.pictures?.filter {
            image -> !image?.path_small.isNullOrEmpty()
        }?.map {
            image -> ImageUrlHelper.toImageUrl(image.path_small)
        }?.toMutableList() ?: ArrayList()
        userProfile.visiblePictureCount = userResponse.visible_picture_count
        userProfile.name = userResponse.nickname ?: ""
        userProfile.gender = userResponse.gender?.code ?: ""
        userProfile.age = userResponse.age
        // Takes the first unfiltered picture. If its small path is null, userPicture becomes ""
        // even when later pictures have one.
        userProfile.userPicture = userResponse.pictures?.getOrNull(0)?.path_small?.let {
            small -> ImageUrlHelper.toImageUrl(small)
        } ?: ""
        userProfile.job = userResponse.job ?: ""
        userProfile.company = userResponse.company ?: ""
        userProfile.region = userResponse.region ?: ""
        userProfile.address = userResponse.address ?: ""
        // Both values need distanceHidden and the stored own coordinates to be current before this
        // call.
        userProfile.distance = getDistanceText(userResponse.lat, userResponse.lon)
        userProfile.distanceKm = getDistanceKm(userResponse.lat, userResponse.lon)
        userProfile.education = userResponse.education?.desc?.let { it } ?: ""
        userProfile.height = getHeightText(userResponse.height)
        userProfile.lat = userResponse.lat
        userProfile.lon = userResponse.lon
        userProfile.message = userResponse.message ?: ""
        userProfile.bodyType = userResponse.body_type?.desc
        userProfile.school = userResponse.school
        // A null list leaves character null, and an empty list gives "". For example, two
        // characters "A" and "B" give "A, B".
        userProfile.character = userResponse.characters?.let {
            characters -> characters.map {
                character -> character.desc
            }.joinToString(", ")
        }
        userProfile.religion = userResponse.religion?.desc
        userProfile.drinking = userResponse.drinking?.desc
        userProfile.smoking = userResponse.smoking?.desc
        userProfile.bloodType = userResponse.blood_type?.desc
        userProfile.constellation = userResponse.constellation?.desc
        userProfile.verifications = userResponse.verifications ?: ArrayList()
        userProfile.ratedScore = userResponse.rated_score
        userProfile.ratedCount = userResponse.ratings?.amount ?: 0
        userProfile.isNew = userResponse.is_new == true
        userProfile.isOnline = userResponse.is_online == true
        // Each context is translated to its description. If translateToDesc yields null, the raw
        // context string is kept. The same applies to interests, datings and life styles.
        userProfile.attractions = userResponse.attractions?.map {
            attraction -> TypeUtils.translateToDesc(AdditionalAttractionType::class.java, attraction.context) ?: attraction.context
        }?.toMutableList() ?: ArrayList()
        userProfile.interests = userResponse.interests?.map {
            interest -> TypeUtils.translateToDesc(AdditionalInterestType::class.java, interest.context) ?: interest.context
        }?.toMutableList() ?: ArrayList()
        userProfile.datings = userResponse.datings?.map {
            dating -> TypeUtils.translateToDesc(AdditionalDatingType::class.java, dating.context) ?: dating.context
        }?.toMutableList() ?: ArrayList()
        userProfile.lifeStyles = userResponse.life_styles?.map {
            lifeStyle -> TypeUtils.translateToDesc(AdditionalLifeStyleType::class.java, lifeStyle.context) ?: lifeStyle.context
        }?.toMutableList() ?: ArrayList()
        // A response without a like sets this to null, which clears any like stored before.
        userProfile.like = userResponse.like?.let {
            like -> UserProfileLike(
                userId = like.user_id,
                likedUserId = like.liked_user_id,
                direction = like.direction,
                isSelroVia = like.is_special,
                isResend = like.is_resend,
                likeMessage = like.like_message,
                path = like.path
            )
        }
        userProfile.theme = theme
        // When the server gives no time, it falls back to the current moment, which getAlertText
        // then formats for CHECK_LIKE.
        userProfile.checkLikeTime = userResponse.check_like_time?.date ?: Date()
        userProfile.relationship = userResponse.relationship
        userProfile.finalScore = userResponse.rating_max?.final_score ?: 0f
        userProfile.connectionUrl = userResponse.connections?.chat_server_url ?: ""
        userProfile.level = userResponse.level

        // A server-sent map is converted as it is. Only the "source" and
        // "target_user_current_region" keys below are added to it.
        if (userResponse.meta?.statistics?.event_properties != null) {
            userProfile.eventProperties =
                BundleJsonConverters.mapToJson(userResponse.meta?.statistics?.event_properties!!)
        } else {
            // Build the statistics properties locally when the server sent none
            val profileEventProperties = JSONObject()

            // like reads userProfile.like, which is assigned above, and isConnected reads
            // connectionUrl, which is also assigned above. These lines must stay after both
            // assignments.
            val likeTmp = like
            val userIdTag = likeTmp?.userId
            val likedUserIdTag = likeTmp?.likedUserId
            val amILikeSender = (likeTmp?.direction == LikeDirectionType.SENDER)
            val amILikeReceiver = (likeTmp?.direction == LikeDirectionType.RECEIVER)
            // && binds tighter than ||. For example, direction SENDER with likedUserId equal to
            // myUserId makes this true, and direction null makes both flags false.
            val didISendLike = amILikeSender && likedUserIdTag == myUserId || amILikeReceiver && userIdTag == myUserId
            val didUserSendLike = amILikeSender && userIdTag == myUserId || amILikeReceiver && likedUserIdTag == myUserId
            val isConnected = connectionUrl.isNotEmpty()

            BundleJsonConverters.putJsonValue(
                profileEventProperties,
                "target_user_id",
                targetUserId.sha1()
            )
            BundleJsonConverters.putJsonValue(
                profileEventProperties,
                "target_user_gender",
                userProfile.gender
            )
            BundleJsonConverters.putJsonValue(
                profileEventProperties,
                "target_user_service_age",
                userProfile.age
            )
            BundleJsonConverters.putJsonValue(
                profileEventProperties,
                "target_user_service_age_group",
                userProfile.age.toStatisticsAgeGroup()
            )
            BundleJsonConverters.putJsonValue(
                profileEventProperties,
                "target_user_distance",
                userProfile.distanceKm
            )
            // The threshold is 67 inclusive: a ratedScore of 67 gives true and 66.9 gives false.
            BundleJsonConverters.putJsonValue(
                profileEventProperties,
                "is_user_high_rating",
                userProfile.ratedScore >= 67
            )
            BundleJsonConverters.putJsonValue(
                profileEventProperties,
                "is_user_sending_like",
                didISendLike
            )
            // This key holds didUserSendLike: true for direction SENDER with userId equal to me,
            // or RECEIVER with likedUserId equal to me.
            BundleJsonConverters.putJsonValue(
                profileEventProperties,
                "is_user_receiving_like",
                didUserSendLike
            )
            // Counts as matched whenever a chat server URL came back in the response.
            BundleJsonConverters.putJsonValue(
                profileEventProperties,
                "is_matched_user",
                isConnected
            )

            userProfile.eventProperties = profileEventProperties
        }


        // Runs after either branch, so server-built and locally built properties both carry the
        // like path.
        userProfile.eventProperties?.let {
            eventProperties -> BundleJsonConverters.putJsonValue(
                eventProperties,
                "source",
                likePath.toStatisticLikePath()
            )
        }
        userProfile.eventProperties?.let {
            eventProperties -> BundleJsonConverters.putJsonValue(
                eventProperties,
                "target_user_current_region",
                userResponse.current_region
            )
        }


        // Accessed without null checks. distanceKmDouble takes the server's distance, unlike
        // distanceKm, which is computed from the device's stored coordinates.
        userProfile.isPhotoVerified = userResponse.self_verifications.photo.is_verified
        userProfile.distanceKmDouble = userResponse.distance.toDouble()

        // With no gender in the response this defaults to true. Otherwise it compares the
        // repository's gender with the response gender code after GenderUtils conversion.
        sameGender = userResponse.gender?.let { profileRepository.getMyGender() == GenderUtils.toGender(it.code) } ?: true
    }

    /**
     * Fills only basic fields and uses the same images for both pictures and thumbs. Like,
     * relationship, availability, distance text and event properties stay as they were.
     */
    fun updateWithIntroduce(introduce: Introduce) {
        userProfile.pictures = introduce.images.toMutableList()
        userProfile.thumbs = introduce.images.toMutableList()
        userProfile.id = introduce.userId
        userProfile.name = introduce.name
        userProfile.gender = introduce.gender
        userProfile.age = introduce.age
        userProfile.job = introduce.job
        userProfile.company = introduce.company
        userProfile.address = introduce.address
        userProfile.education = introduce.education?.let {
            it.desc
        } ?: ""
        userProfile.height = getHeightText(introduce.height)
        userProfile.lat = introduce.lat
        userProfile.lon = introduce.lon
        userProfile.distanceKmDouble = introduce.distance
        // The visible count comes from the repository, because an Introduce carries none.
        userProfile.visiblePictureCount = profileRepository.getVisiblePictureCount()
    }

    /**
     * Received likes and connected, open or disconnected chats get fixed labels. Every other type,
     * including null, shows a sent-like label, which is the special variant when the like is a
     * special one.
     */
    fun getRelationshipButtonText(relationshipType: RelationshipType?, userProfileLike: UserProfileLike?): String {
        return when (relationshipType) {
            RelationshipType.RECEIVE_LIKE, RelationshipType.CHECK_RECEIVE_LIKE -> resources.getString(R.string.profile_get_like_button)
            RelationshipType.USER_CONNECTED, RelationshipType.CHAT_OPEN, RelationshipType.USER_DISCONNECTED -> resources.getString(R.string.button_conversations)
            else -> if (userProfileLike?.isSelroVia == true) resources.getString(R.string.profile_special_like_sent_button) else resources.getString(R.string.button_sent_like)
        }
    }

    /**
     * Shows the already-sent label only when the stored like is special; a null like shows the
     * plain button text.
     */
    fun getSelroViaButtonText(userProfileLike: UserProfileLike?): String {
        return if (userProfileLike?.isSelroVia == true) resources.getString(R.string.profile_special_like_sent_button) else resources.getString(R.string.profile_special_like_button)
    }

    /**
     * Measures from the device's stored lat/lon to the given point. NaN coordinates or a hidden
     * distance give "".
     */
    fun getDistanceText(lat: Double, lon: Double): String {
        if (distanceHidden || lat.isNaN() || lon.isNaN()) {
            return ""
        }
        val distance = TimeFormatter.distanceMeters(
            prefManager.getFloat(PrefManager.KEY.FLOAT_USER_LAT).toDouble(), prefManager.getFloat(PrefManager.KEY.FLOAT_USER_LON).toDouble(), lat, lon
        )
        // Only the country is compared, so any locale with country US uses miles.
        if (Locale.getDefault().country == Locale.US.country) {
            // Miles use 1609 m. For example, 100 m shows the minimum "0.1mi.", 5000 m gives 3.107,
            // shown as "3.1mi.", and 20000 m gives 12.4, shown as "12mi.". The number format
            // follows the default locale.
            if (distance < 161) {
                return resources.getString(R.string.nearby_main_list_far_section_header_title, "0.1mi.")
            } else if (distance < 16090) {
                return resources.getString(R.string.profile_distance_away, "%.1fmi.".format((distance / 1609f)))
            } else {
                return resources.getString(R.string.profile_distance_away, "%.0fmi.".format((distance / 1609f)))
            }
        } else {
            // Below 300 m, a fixed "100m" is shown. For example, 2500 m shows "2.5km" and 25000 m
            // shows "25km".
            if (distance < 300) {
                return resources.getString(R.string.nearby_main_list_far_section_header_title, "100m")
            } else if (distance < 1000) {
                return resources.getString(R.string.profile_distance_away, "${distance / 10 * 10}m")
            } else if (distance < 10000) {
                return resources.getString(R.string.profile_distance_away, "%.1fkm".format((distance / 1000f)))
            } else {
                return resources.getString(R.string.profile_distance_away, "%.0fkm".format((distance / 1000f)))
            }
        }
    }

    /**
     * Applies the same guard and coordinates as getDistanceText but returns raw kilometres. For
     * example, 2500 m gives 2.5f, and a hidden distance gives 0f.
     */
    fun getDistanceKm(lat: Double, lon: Double): Float {
        if (distanceHidden || lat.isNaN() || lon.isNaN()) {
            return 0f
        }
        return TimeFormatter.distanceMeters(
            prefManager.getFloat(PrefManager.KEY.FLOAT_USER_LAT).toDouble(), prefManager.getFloat(PrefManager.KEY.FLOAT_USER_LON).toDouble(), lat, lon
        ).toFloat() / 1000f
    }

    /**
     * Zero or negative heights give "". Outside the US, 170 gives "170cm"; in the US, DimenUtils
     * converts the value.
     */
    fun getHeightText(height: Int): String {
        val isUS = Locale.getDefault().country == Locale.US.country
        if (height > 0) {
            return if (isUS) DimenUtils.cmToFeetText(height.toString()) else "${height}cm"
        } else {
            return ""
        }
    }

    /**
     * The like argument matters only for like relationships, where a special like gets the send
     * icon. Rejections, null and other types give no icon.
     */
    fun getRelationshipIcon(relationshipType: RelationshipType?, userProfileLike: UserProfileLike?): Drawable? {
        when (relationshipType) {
            RelationshipType.SEND_LIKE,
            RelationshipType.RECEIVE_LIKE,
            RelationshipType.CHECK_RECEIVE_LIKE -> {
                return if (userProfileLike?.isSelroVia == true) {
                    resources.getDrawable(R.drawable.ic_profile_relationship_send_16x16)
                } else {
                    resources.getDrawable(R.drawable.ic_profile_relationship_heart_16x16)
                }
            }
            RelationshipType.GAVE_HIGHSCORE,
            RelationshipType.BOTH_GAVEHIGHESCORE -> {
                return resources.getDrawable(R.drawable.ic_profile_relationship_pink_charm_16x16)
            }
            RelationshipType.USER_CONNECTED,
            RelationshipType.CHAT_OPEN -> {
                return resources.getDrawable(R.drawable.ic_profile_relationship_connect)
            }
            else -> {
                return null
            }
        }
    }

    /**
     * displayName fills each format string that takes a name. checkLikeTime is used only for
     * CHECK_LIKE, through timeAgo. Types without an alert give null.
     */
    fun getAlertText(relationshipType: RelationshipType?, userProfileLike: UserProfileLike?, displayName: String?, checkLikeTime: Date): String? {
        when (relationshipType) {
            RelationshipType.SEND_LIKE -> {
                return resources.getString( if (userProfileLike?.isSelroVia == true) R.string.profile_tag_alert_special_like_sent else R.string.profile_tag_alert_sent_like, displayName )
            }
            RelationshipType.CHECK_LIKE -> {
                return resources.getString( R.string.profile_tag_alert_view_profile_ago, displayName, TimeFormatter.timeAgo(checkLikeTime) )
            }
            RelationshipType.GAVE_HIGHSCORE -> {
                return resources.getString( R.string.notification_high_rated, displayName )
            }
            RelationshipType.BOTH_GAVEHIGHESCORE -> {
                return resources.getString( R.string.profile_tag_alert_high_rated_both )
            }
            RelationshipType.RECEIVE_LIKE,
            RelationshipType.CHECK_RECEIVE_LIKE -> {
                return resources.getString( if (userProfileLike?.isSelroVia == true) R.string.profile_tag_alert_special_like_received else R.string.profile_tag_alert_received_like, displayName )
            }
            RelationshipType.USER_CONNECTED,
            RelationshipType.CHAT_OPEN -> {
                return resources.getString( R.string.profile_tag_alert_matched, displayName )
            }
            RelationshipType.USER_DISCONNECTED -> {
                return resources.getString( R.string.profile_tag_alert_unmatched )
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Cases are checked in order: a special like pointing at me gives Received, even when a resend
     * is possible. Next comes a saved special-like message with a pre-match relationship, then a
     * special like from me.
     */
    fun getLikeState(userProfile: UserProfile): app.profile.UserProfileViewModel.LikeState {
        val like = userProfile.like
        val userIdTag = like?.userId
        val likedUserIdTag = like?.likedUserId
        val amILikeSender = (like?.direction == LikeDirectionType.SENDER)
        val amILikeReceiver = (like?.direction == LikeDirectionType.RECEIVER)
        val isSelroVia = like?.isSelroVia ?: false
        // The Sending case depends only on a non-empty saved message plus the relationship, not on
        // the like itself.
        val isAvailableForResend = !userProfile.savedSelroViaMessage.isNullOrEmpty()
        // A null relationship is not in the list, so it never yields Sending.
        val didRelatonCheck = listOf(
            RelationshipType.NOT_RELATED,
            RelationshipType.SEND_LIKE,
            RelationshipType.CHECK_LIKE,
            RelationshipType.GAVE_HIGHSCORE,
            RelationshipType.BOTH_GAVEHIGHESCORE
        ).contains(userProfile.relationship)

        when {
            ((amILikeSender && likedUserIdTag == myUserId) || (amILikeReceiver && userIdTag == myUserId)) && isSelroVia -> {
                return app.profile.UserProfileViewModel.LikeState.Received
            }
            (didRelatonCheck && isAvailableForResend) -> {
                return app.profile.UserProfileViewModel.LikeState.Sending
            }
            ((amILikeSender && userIdTag == myUserId) || (amILikeReceiver && likedUserIdTag == myUserId)) && isSelroVia -> {
                return app.profile.UserProfileViewModel.LikeState.Sent
            }
            else -> return app.profile.UserProfileViewModel.LikeState.None
        }
    }

    /**
     * True only for NOT_RELATED and the two high-score relationships; null and every other type
     * give false.
     */
    fun isRatingRelationship(relationshipType: RelationshipType?): Boolean {
        when (relationshipType) {
            RelationshipType.NOT_RELATED,
            RelationshipType.GAVE_HIGHSCORE,
            RelationshipType.BOTH_GAVEHIGHESCORE -> return true
            else -> return false
        }
    }

    fun isUnavailable(): Boolean = unavailable

    fun isAvailable(): Boolean = !unavailable

    fun isOut(): Boolean = is_out

    fun isSameGender(): Boolean = sameGender

    /**
     * Set only through setLoaded, never by the update methods.
     */
    private var loaded: Boolean = false

    fun isLoaded(): Boolean = loaded

    fun setLoaded(value: Boolean) {
        loaded = value
    }

    fun isMyProfile(): Boolean = targetUserId == myUserId

    /** A score of zero or below counts as unrated. */
    fun isRated(): Boolean = userProfile.ratedScore > 0.0

    /** A relationship shows on the profile unless it is a rejection either way or your own profile. */
    fun isRelationshipVisible(relationshipType: RelationshipType?): Boolean = when (relationshipType) {
        RelationshipType.SEND_REJECT,
        RelationshipType.RECEIVE_REJECT,
        RelationshipType.MYSELF -> false
        else -> true
    }

    /**
     * The like between the two users in words, from its direction as in updateWithDetail: sent by
     * me or received from the shown user, special or not. Empty with no like.
     */
    fun getLikeDescription(userProfileLike: UserProfileLike?): String {
        // A like without a direction fails both checks below and so gets the received wording.
        val like = userProfileLike ?: return ""
        val amILikeSender = like.direction == LikeDirectionType.SENDER
        val amILikeReceiver = like.direction == LikeDirectionType.RECEIVER
        // Sent means direction SENDER with userId equal to me, or RECEIVER with likedUserId equal
        // to me. Every other case, including a null direction, falls through to the received text.
        val didISendLike = amILikeSender && like.userId == myUserId || amILikeReceiver && like.likedUserId == myUserId
        return if (didISendLike) {
            resources.getString(if (like.isSelroVia == true) R.string.profile_tag_alert_special_like_sent else R.string.profile_tag_alert_sent_like, userName)
        } else {
            resources.getString(if (like.isSelroVia == true) R.string.profile_tag_alert_special_like_received else R.string.profile_tag_alert_received_like, userName)
        }
    }

    /** Like tooltips show only on another user's profile that can still be interacted with. */
    fun canShowTooltip(): Boolean = !isMyProfile() && isAvailable()

    /** The tutorial whose tooltip the like button shows: the special-like one once a special like is stored. */
    fun getTooltipType(): PrefManager.KEY =
        if (like?.isSelroVia == true) PrefManager.KEY.BL_TUTORIAL_SEEN_MAIN_SPECIAL_LIKE else PrefManager.KEY.BL_TUTORIAL_SEEN_MAIN_LIKE

    /** The likes this profile holds: the one stored like, or none. */
    fun getLikeCount(): Int = if (like != null) 1 else 0
}
