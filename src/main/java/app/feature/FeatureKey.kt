package app.feature

/**
 * 피처 플래그 키
 * @param key API 통신 key
 * @param topicFrom firebase로 받는 topic
 */
enum class FeatureKey(
    val key: String,
    val topicFrom: String = "/topics/$key",
) {
    // App Parameters
    Nearby("use_nearby"),

    // Raw Responses (from gateway)
    IsProfileRatingEnabled("is_profile_rating_enabled"),
    HighUnlockTestGroupDisplayLastActivityAt("display_last_activity_at"),
    HighUnlockTestGroupFreeUnlock("free_unlock"),
    StationTestGroupDayCount("d_day_count"),
    StationTestGroupButtonText("button_text"),
    StationUITestGroupUseCardBunch("use_card_bunch"),
    StationUITestGroupUseProfileBunch("use_profile_bunch"),
    IsProfileViewEnabled("is_profile_view_enabled"),
    UseLikeResend("use_like_resend"),
    UseProfileBoost("use_profile_boost"),


    /**
     * Not written by any of the apply or load methods, so its value comes only from FeatureConfig,
     * the stored preference or the default.
     */
    UseBraze("use_braze_android"),
    UseSameGenderInteraction("use_sg_interaction"),
    UseFbStdEvent("use_fb_std_event"),
    UseNewLogin("use_new_login"),

    UseProfileProgress("use_profile_progress"),
    UseProfileMission("use_profile_mission"),
    UseCommunity("use_community"),
    BlockRenewal("block_renewal_test_group"),
    HideStoreReview("hide_a_store_review"),
    RequirePhoneVerification("require_phone_verification"),

    /** The custom-picks card in the home list (on unless the flag turns it off). */
    UseCustomizedList("use_customized_list");

    /**
     * Derived from key, for example use_nearby is stored under "glam_feature_boolean_use_nearby".
     * Renaming a key orphans its stored value.
     */
    val preferenceKey: String
        get() = "glam_feature_boolean_$key"

    companion object {
        /**
         * Returns null when no entry has that topic. If several match, the first in declaration
         * order wins.
         */
        fun findByTopic(topicFrom: String): FeatureKey? {
            return entries.find { it.topicFrom == topicFrom }
        }
    }
}
