/*
 * Lists the conversion events, each with the event code that gets recorded and an accumulate flag.
 * preferenceKey builds a preference key for each event from its code alone, so two entries with
 * the same code would share a key.
 */
package com.jallelor.cupist.statistics.data

import androidx.annotation.Keep

/**
 * Class for holding Statistics conversion property.
 * This code is used for record the conversion event.
 */
@Keep
enum class StatisticsConversion(val code: String, val accumulate: Boolean = false) {
    /**
     * Base events are split into female and male variants, and review approval is also split into
     * over-40 variants.
     */
    AccountCreation("account_creation"),
    RequestReview("request_review"),
    RequestReviewFemale("request_review_female"),
    RequestReviewMale("request_review_male"),
    ReviewApproval("review_approval"),
    ReviewApprovalFemale("review_approval_female"),
    ReviewApprovalFemaleOver40("review_approval_female_over_40"),
    ReviewApprovalMale("review_approval_male"),
    ReviewApprovalMaleOver40("review_approval_male_over_40"),
    SignUpComplete("sign_up_complete"),
    SignUpCompleteFemale("signed_up_female"),
    SignUpCompleteMale("signed_up_male"),
    Connection("connection"),
    ConnectionFemale("connection_female"),
    ConnectionMale("connection_male"),
    /**
     * The chat-room, purchase, like-sent, like-accepted and gem entries pass true for accumulate;
     * all others keep the default false.
     */
    OpenChatRoom("open_chat_room", true),
    OpenChatRoomFemale("open_chat_room_female", true),
    OpenChatRoomMale("open_chat_room_male", true),
    InAppPurchase("in_app_purchase", true),
    InAppPurchaseFemale("in_app_purchase_female", true),
    InAppPurchaseMale("in_app_purchase_male", true),
    LikeSentFemaleFree("like_sent_female_free", true),
    LikeSentFemalePaid("like_sent_female_paid", true),
    LikeSentMaleFree("like_sent_male_free", true),
    LikeSentMalePaid("like_sent_male_paid", true),
    LikeAcceptFemale("like_accepted_female", true),
    LikeAcceptMale("like_accepted_male", true),
    ContributionsGem("contributions_gem", true),
    RetentionDayOne("retention_day_1"),
    RetentionDaySeven("retention_day_7"),
    RetentionDayThirty("retention_day_30"),
    EnterStore("enter_store"),
    ClickGemPriceOnStore("click_gem_price_on_store");

    companion object {
        private const val PREF_KEY_PREFIX = "glam_tracking_"
    }

    /**
     * The key is built again on each access. For example, InAppPurchase gives
     * "glam_tracking_in_app_purchase".
     */
    val preferenceKey: String
        get() = PREF_KEY_PREFIX + code
}
