/*
 * Maps each server notification code to what the app needs to show it: a numeric id, a
 * NotificationCategory channel, a band number, a title string resource and a vibration pattern.
 * Each @Json name equals the constant's code, so Moshi reading the JSON string "NT03" yields
 * Connection. findByCode in NotificationUtils matches on the same code by scanning values() and
 * returns null when nothing matches, so both paths agree. All fields are fixed per constant, and
 * only the vibration has a default.
 */
package app.notification.model

import androidx.annotation.StringRes
import com.jallelor.cupist.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NotificationType(
    val code: String,
    val id: Int,
    val channel: NotificationCategory,
    val band: Int,
    @StringRes val title: Int,
    val vibration: LongArray = longArrayOf(0, 330),
) {
    /**
     * The id is 1000 plus the code's number, and band is 1_000_000_000 plus that number times
     * 10_000_000. For example, NT00 gives 1000 and 1_000_000_000, and NT22 gives 1022 and
     * 1_220_000_000; most constants below keep this pattern.
     */
    @Json(name = "NT00")
    LikeReceived("NT00", 1000, NotificationCategory.Relationship, 1_000_000_000, R.string.notification_title_like),

    @Json(name = "NT01")
    LikeCheck("NT01", 1001, NotificationCategory.Relationship, 1_010_000_000, R.string.notification_title_like_check),

    /**
     * Its id 1002 is also used by IntroductionPayUser, IntroductionAttractuser and
     * IntroductionInducement, so anything keyed by id alone sees these four as one; their codes
     * and bands still differ.
     */
    @Json(name = "NT02")
    IntroduceRegular(
        "NT02",
        1002,
        NotificationCategory.Introduction,
        1_020_000_000,
        R.string.notification_title_introduction_regular,),

    /**
     * The only constant with a four-step vibration: under the pattern reading above, it vibrates
     * 330 ms, pauses 100 ms, then vibrates 330 ms.
     */
    @Json(name = "NT03")
    Connection(
        "NT03",
        1003,
        NotificationCategory.Connection,
        1_030_000_000,
        R.string.notification_title_connection,
        longArrayOf(0, 330, 100, 330),
    ),

    @Json(name = "NT04")
    RatingComplete(
        "NT04",
        1004,
        NotificationCategory.Notice,
        1_040_000_000,
        R.string.notification_title_rating_complete,
    ),

    /**
     * Shares its title resource with InvitationSent, so the title alone does not tell received
     * from sent.
     */
    @Json(name = "NT05")
    InvitationReceived(
        "NT05",
        1005,
        NotificationCategory.Notice,
        1_050_000_000,
        R.string.notification_title_invitation,
    ),

    @Json(name = "NT06")
    EventCustom(
        "NT06",
        1006,
        NotificationCategory.Notice,
        1_060_000_000,
        R.string.notification_title_notice,
    ),

    /**
     * title is 0 here, as it is for DuplicatedSession, RatingUpdated, NotUsedNT15, Ranking and
     * ConnectionInternal. 0 is never a valid resource id (Resources.ID_NULL), and getString on it
     * throws Resources.NotFoundException, so title must be checked before it is resolved.
     */
    @Json(name = "NT07")
    Chatting(
        "NT07",
        1007,
        NotificationCategory.Chatting,
        1_070_000_000,
        0,
    ),

    @Json(name = "NT08")
    EventRegular(
        "NT08",
        1008,
        NotificationCategory.Notice,
        1_080_000_000,
        R.string.notification_title_event,
    ),

    @Json(name = "NT09")
    InvitationSent(
        "NT09",
        1009,
        NotificationCategory.Notice,
        1_090_000_000,
        R.string.notification_title_invitation,
    ),

    @Json(name = "NT10")
    HighRated(
        "NT10",
        1010,
        NotificationCategory.Relationship,
        1_100_000_000,
        R.string.notification_title_high_rated,
    ),

    @Json(name = "NT11")
    DuplicatedSession(
        "NT11",
        1011,
        NotificationCategory.Notice,
        1_110_000_000,
        0,
    ),

    @Json(name = "NT12")
    Deactivated(
        "NT12",
        1012,
        NotificationCategory.Notice,
        1_120_000_000,
        R.string.notification_title_deactivated,
    ),

    @Json(name = "NT13")
    RatingUpdated(
        "NT13",
        1013,
        NotificationCategory.Notice,
        1_130_000_000,
        0,
    ),

    @Json(name = "NT14")
    PictureReviewApproved(
        "NT14",
        1014,
        NotificationCategory.Notice,
        1_140_000_000,
        R.string.notification_title_picture_review_approved,
    ),

    @Json(name = "NT15")
    NotUsedNT15(
        "NT15",
        1015,
        NotificationCategory.Notice,
        1_150_000_000,
        0
    ),

    @Json(name = "NT16")
    JoinReviewApproved(
        "NT16",
        1016,
        NotificationCategory.Notice,
        1_160_000_000,
        R.string.notification_title_join_review_approved,
    ),

    @Json(name = "NT17")
    BankbookApproved(
        "NT17",
        1017,
        NotificationCategory.Notice,
        1_170_000_000,
        R.string.notification_title_bankbook_approved,
    ),

    /**
     * Leaves the id pattern, which would give 1018 for NT18, by reusing 1002, while its band
     * 1_180_000_000 still follows the code.
     */
    @Json(name = "NT18")
    IntroductionPayUser(
        "NT18",
        1002,
        NotificationCategory.Introduction,
        1_180_000_000,
        R.string.notification_title_introduction,
    ),

    @Json(name = "NT19")
    IntroductionAttractuser(
        "NT19",
        1002,
        NotificationCategory.Introduction,
        1_190_000_000,
        R.string.notification_title_introduction,
    ),

    @Json(name = "NT20")
    IntroductionInducement(
        "NT20",
        1002,
        NotificationCategory.Introduction,
        1_200_000_000,
        R.string.notification_title_introduction_regular,
    ),

    @Json(name = "NT21")
    ActivateInducement(
        "NT21",
        1021,
        NotificationCategory.Notice,
        1_210_000_000,
        R.string.notification_title_notice,
    ),

    @Json(name = "NT22")
    SelroViaReceived(
        "NT22",
        1022,
        NotificationCategory.Relationship,
        1_220_000_000,
        R.string.notification_title_special_like_received,
    ),

    /**
     * Its vibration longArrayOf(0, 0) waits 0 ms and then vibrates for 0 ms, giving a pattern with
     * no vibration time; CommunityChildComment and CommunityCommentLike keep the default.
     */
    @Json(name = "NT31")
    CommunityComment(
        "NT31",
        1031,
        NotificationCategory.Notice,
        1_310_000_000,
        R.string.notification_title_appeal_comment,
        longArrayOf(0, 0)
    ),

    @Json(name = "NT32")
    CommunityChildComment(
        "NT32",
        1032,
        NotificationCategory.Notice,
        1_320_000_000,
        R.string.notification_title_appeal_comment,
    ),

    @Json(name = "NT33")
    CommunityCommentLike(
        "NT33",
        1033,
        NotificationCategory.Notice,
        1_330_000_000,
        R.string.notification_title_appeal_comment
    ),

    /**
     * The nine club constants from here through ClubFeedComment all use the Notice channel and
     * R.string.club_title, so their titles cannot tell them apart.
     */
    @Json(name = "NT34")
    ClubJoinRequest(
        "NT34",
        1034,
        NotificationCategory.Notice,
        1_340_000_000,
        R.string.club_title
    ),

    @Json(name = "NT35")
    ClubJoinApprove(
        "NT35",
        1035,
        NotificationCategory.Notice,
        1_350_000_000,
        R.string.club_title
    ),

    @Json(name = "NT36")
    ClubOutCompete(
        "NT36",
        1036,
        NotificationCategory.Notice,
        1_360_000_000,
        R.string.club_title
    ),

    @Json(name = "NT37")
    ClubMemberOut(
        "NT37",
        1037,
        NotificationCategory.Notice,
        1_370_000_000,
        R.string.club_title
    ),

    @Json(name = "NT38")
    ClubKicked(
        "NT38",
        1038,
        NotificationCategory.Notice,
        1_380_000_000,
        R.string.club_title
    ),

    @Json(name = "NT39")
    ClubDeletedByAdmin(
        "NT39",
        1039,
        NotificationCategory.Notice,
        1_390_000_000,
        R.string.club_title
    ),

    @Json(name = "NT42")
    ClubNewFeed(
        "NT42",
        1042,
        NotificationCategory.Notice,
        1_420_000_000,
        R.string.club_title
    ),

    @Json(name = "NT43")
    ClubNewNotice(
        "NT43",
        1043,
        NotificationCategory.Notice,
        1_430_000_000,
        R.string.club_title
    ),

    @Json(name = "NT44")
    ClubFeedComment(
        "NT44",
        1044,
        NotificationCategory.Notice,
        1_440_000_000,
        R.string.club_title
    ),

    @Json(name = "NT45")
    CommunityUP(
        "NT45",
        1045,
        NotificationCategory.Notice,
        1_450_000_000,
        R.string.notification_title_appeal_up,
    ),

    @Json(name = "NT46")
    CommunityUPBundle(
        "NT46",
        1046,
        NotificationCategory.Notice,
        1_460_000_000,
        R.string.notification_title_appeal_up,
    ),

    @Json(name = "NT47")
    MyTeldeRo(
        "NT47",
        1047,
        NotificationCategory.Relationship,
        1_470_000_000,
        R.string.station_view_profile_list_title,
    ),

    @Json(name = "NT48")
    ProfileBoost(
        "NT48",
        1048,
        NotificationCategory.Notice,
        1_480_000_000,
        R.string.gem_history_profile_boost,
    ),

    /**
     * The four verification constants through VerificationRequestCancel share one title resource
     * and the Notice channel.
     */
    @Json(name = "NT49")
    VerificationApprove(
        "NT49",
        1049,
        NotificationCategory.Notice,
        1_490_000_000,
        R.string.gem_history_identify_verification,
    ),

    @Json(name = "NT50")
    VerificationDecline(
        "NT50",
        1050,
        NotificationCategory.Notice,
        1_500_000_000,
        R.string.gem_history_identify_verification,
    ),

    @Json(name = "NT51")
    VerificationRequest(
        "NT51",
        1051,
        NotificationCategory.Notice,
        1_510_000_000,
        R.string.gem_history_identify_verification,
    ),

    @Json(name = "NT52")
    VerificationRequestCancel(
        "NT52",
        1052,
        NotificationCategory.Notice,
        1_520_000_000,
        R.string.gem_history_identify_verification,
    ),

    @Json(name = "NT53")
    Ranking(
        "NT53",
        1053,
        NotificationCategory.Notice,
        1_530_000_000,
        0,
    ),

    /**
     * Only this constant and Connection use NotificationCategory.Connection.
     */
    @Json(name = "NT54")
    ConnectionInternal(
        "NT54",
        1054,
        NotificationCategory.Connection,
        1_540_000_000,
        0,
    ),

    /**
     * The total constants use codes that are not NTnn and leave both patterns: their ids run 2000
     * to 2002 and their bands start at 2_000_000_000. That is near Int's maximum of 2_147_483_647,
     * so one more 100_000_000 step (2_200_000_000) would not fit in an Int.
     */
    @Json(name = "NT_CLUB")
    ClubTotal(
        "NT_CLUB",
        2000,
        NotificationCategory.Notice,
        2_000_000_000,
        R.string.club_title
    ),

    @Json(name = "NT_APPEAL")
    CommunityTotal(
        "NT_APPEAL",
        2001,
        NotificationCategory.Notice,
        2_100_000_000,
        R.string.notification_group_appeal
    ),

    /**
     * Its band 2_100_000_000 equals CommunityTotal's, so code keyed by band cannot tell the two
     * apart, while its id 2002 is distinct.
     */
    @Json(name = "NT_PENDING_PURCHASE")
    PendingPurchase(
        "NT_PENDING_PURCHASE",
        2002,
        NotificationCategory.Notice,
        2_100_000_000,
        R.string.notification_group_notice,
    ),
}
