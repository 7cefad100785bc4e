/*
 * Defines every report reason with its wire code, a title string resource and an optional subtitle
 * resource, and groups the reasons into the lists offered for each kind of report. Moshi reads and
 * writes each constant as the string in its @Json name, and code holds that same string for
 * callers that use it directly. The companion builds fresh lists whose order is fixed here, and
 * the nearby list is the user list.
 */
package com.jallelor.cupist.report.data

import androidx.annotation.StringRes
import com.jallelor.cupist.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReportReason(val code: String, @StringRes val titleRes: Int, @StringRes val subRes: Int = 0) {

    @Json(name = "CR00")
    Inappropriate("CR00", R.string.report_user_reason_inappropriate_photo),

    @Json(name = "CR01")
    FakeProfile("CR01", R.string.report_user_reason_false_profile),

    @Json(name = "CR02")
    ImpersonateOthers("CR02", R.string.report_user_reason_impersonation),

    @Json(name = "CR03")
    InsultsSlander("CR03", R.string.report_user_reason_profanity_slander),

    @Json(name = "CR04")
    FakeContent("CR04", R.string.report_appeal_reason_false_contents),

    @Json(name = "CR05")
    Spam("CR05", R.string.report_appeal_reason_spam),

    /**
     * The two system warning reasons pass 0 as titleRes and appear in none of the companion's
     * lists.
     */
    @Json(name = "CR06")
    SystemWarningWord("CR06", 0),

    @Json(name = "CR07")
    SystemWarningReport("CR07", 0),

    @Json(name = "CR08")
    Plaster("CR08", R.string.report_comment_reason_duplicated),

    @Json(name = "CR09")
    InvalidContent("CR09", R.string.report_comment_reason_Inappropriate_content),

    @Json(name = "CR10")
    ClubAdSpam("CR10", R.string.club_popup_report_item_ad_spam),

    @Json(name = "CR11")
    ClubScamGambling("CR11", R.string.club_popup_report_item_scam_gambling),

    @Json(name = "CR12")
    ClubPorno("CR12", R.string.club_popup_report_item_porno),

    @Json(name = "CR13")
    ClubDisorder("CR13", R.string.club_popup_report_item_disorder),

    @Json(name = "CR14")
    ClubCopyright("CR14", R.string.club_popup_report_item_copyright),

    @Json(name = "CR15")
    Privacy("CR15", R.string.report_appeal_reason_privacy),

    @Json(name = "CR16")
    RudeTalk("CR16", R.string.report_user_reason_rude_talk_title, R.string.report_user_reason_rude_talk_description),

    @Json(name = "CR17")
    RudeAction("CR17", R.string.report_user_reason_rude_action_title, R.string.report_user_reason_rude_action_description),

    @Json(name = "CR18")
    SpamProfile("CR18", R.string.report_user_reason_spam_profile_title, R.string.report_user_reason_spam_profile_descirption),

    @Json(name = "CR19")
    WrongProfile("CR19", R.string.report_user_reason_wrong_profile_title, R.string.report_user_reason_wrong_profile_description),

    @Json(name = "CR20")
    Just("CR20", R.string.report_user_reason_just_do_title, 0),

    @Json(name = "CR21")
    FakeGender("CR21", R.string.report_user_reason_gender_mismatch_text_title, R.string.report_user_reason_gender_mismatch_text_subtitle),

    /**
     * These three reasons pass their title string again as subRes, so both fields hold the same
     * resource.
     */
    @Json(name = "CR22")
    IllegalFilming("CR22", R.string.report_user_reason_illegal_filming, R.string.report_user_reason_illegal_filming),

    @Json(name = "CR23")
    FakeVideo("CR23", R.string.report_user_reason_fake_video, R.string.report_user_reason_fake_video),

    @Json(name = "CR24")
    ChildAndAdolescentSexual("CR24", R.string.report_user_reason_child_and_adolescent_sexual_exploitation, R.string.report_user_reason_child_and_adolescent_sexual_exploitation);


    companion object {

        /**
         * Builds a new list on each call, so a caller may change its copy without affecting later
         * results.
         */
        fun getReasonListForFeed(): ArrayList<ReportReason> {
            return arrayListOf(InsultsSlander, Privacy, Plaster, Inappropriate, ImpersonateOthers, IllegalFilming, FakeVideo, ChildAndAdolescentSexual)
        }

        fun getReasonListForUser(): ArrayList<ReportReason> {
            return arrayListOf(RudeAction, RudeTalk, FakeGender, WrongProfile, SpamProfile, IllegalFilming, FakeVideo, ChildAndAdolescentSexual)
        }

        /**
         * Returns the same eight reasons as the user list, in the same order, so editing
         * getReasonListForUser changes both.
         */
        fun getReasonListForNear(): ArrayList<ReportReason> {
            return getReasonListForUser()
        }
    }
}
