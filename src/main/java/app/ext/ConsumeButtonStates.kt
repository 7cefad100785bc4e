/*
 * Presets for GlamConsumeButton: each function builds a new ButtonTexts from a point cost and
 * string resource ids, stores it in item and returns the same button so calls can be chained.
 * Point costs come from getConsumePoint for a ConsumeType, or from getMatchSpendingPoint for a
 * MatchTargetType. The first ButtonTexts argument is freeCount in the chat-open and like presets
 * and 0 or 1 in the others, and only some presets pass a color. The object repeats every preset as
 * a static that takes the button first.
 */
package app.ext

import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.MatchTargetType
import com.jallelor.cupist.ui.widget.GlamConsumeButton

fun GlamConsumeButton.setBoostRetryButton(): GlamConsumeButton {
    // Only the two boost presets call setMatainPressedMode(false); every other preset leaves the
    // current mode in place.
    setMatainPressedMode(false)
    item = ButtonTexts(0,
        getConsumePoint(GlamConsumeButton.ConsumeType.ProfileBoost),
        R.string.popup_profile_boost_result_retry_button,
        R.string.popup_profile_boost_result_retry_button,
        R.color.guide_black_op90_solid
    )
    return this
}

fun GlamConsumeButton.setBoostIdleStartButton(): GlamConsumeButton {
    setMatainPressedMode(false)
    item = ButtonTexts(0,
        getConsumePoint(GlamConsumeButton.ConsumeType.ProfileBoost),
        R.string.popup_profile_boost_idle_start_button,
        R.string.popup_profile_boost_idle_start_button
    )
    return this
}

fun GlamConsumeButton.setUnlockSeeButton(needToUnlock: Boolean, buttonColor: Int): GlamConsumeButton {
    // When needToUnlock is true, the button carries the AdditionalUnlock cost with 0 first.
    // Otherwise it is built with 1 first and a cost of 0, keeping the same text and color.
    item = if (needToUnlock) ButtonTexts(0,
        getConsumePoint(GlamConsumeButton.ConsumeType.AdditionalUnlock),
        R.string.button_see,
        R.string.button_see,
        buttonColor
    ) else ButtonTexts(1, 0, R.string.button_see, R.string.button_see, buttonColor)
    return this
}

fun GlamConsumeButton.setViewProfileButton(needToUnlock: Boolean): GlamConsumeButton {
    // Unlike the other unlock presets, the paid branch uses the three-argument ButtonTexts, with
    // no leading count and no color.
    item = if (needToUnlock) ButtonTexts(
        getConsumePoint(GlamConsumeButton.ConsumeType.TeldeRoUnlock),
        R.string.station_view_profile_list_item_button,
        R.string.station_view_profile_list_item_button
    ) else ButtonTexts(1, 0, R.string.station_view_profile_list_item_button, R.string.station_view_profile_list_item_button)
    return this
}

fun GlamConsumeButton.setLikeCandidateButton(needToUnlock: Boolean): GlamConsumeButton {
    // The color is guide_black in both branches; only the leading count and the cost change with
    // needToUnlock.
    item = if (needToUnlock) ButtonTexts(0,
        getConsumePoint(GlamConsumeButton.ConsumeType.UnLockRelatedUser),
        R.string.home_like_candidate_button_title,
        R.string.home_like_candidate_button_title,
        R.color.guide_black
    ) else ButtonTexts(1, 0, R.string.home_like_candidate_button_title, R.string.home_like_candidate_button_title, R.color.guide_black)
    return this
}

fun GlamConsumeButton.setChatOpenButton(freeCount: Int): GlamConsumeButton {
    item = ButtonTexts(freeCount,
        getConsumePoint(GlamConsumeButton.ConsumeType.ChatOpen),
        R.string.matches_chat_popup_open_chat_main_button,
        R.string.matches_chat_popup_open_chat_main_button
    )
    return this
}

fun GlamConsumeButton.setLikeButton(freeCount: Int): GlamConsumeButton {
    // This is one of two presets whose second text id differs from the first (button_sent_like),
    // and freeCount passes through unchanged.
    item = ButtonTexts(freeCount,
        getConsumePoint(GlamConsumeButton.ConsumeType.Like),
        R.string.button_like,
        R.string.button_sent_like
    )
    return this
}

fun GlamConsumeButton.setIntroduceButton(): GlamConsumeButton {
    item = ButtonTexts(getConsumePoint(GlamConsumeButton.ConsumeType.Match),
        R.string.introduction_popup_one_more_introduce_button,
        R.string.introduction_popup_one_more_introduce_button
    )
    return this
}

fun GlamConsumeButton.setIntroduceButtonForType(type: MatchTargetType): GlamConsumeButton {
    // The texts match setIntroduceButton, but the cost depends on the given match target type
    // rather than on the fixed Match consume type.
    item = ButtonTexts(
        getMatchSpendingPoint(type),
        R.string.introduction_popup_one_more_introduce_button,
        R.string.introduction_popup_one_more_introduce_button
    )
    return this
}

fun GlamConsumeButton.setSelroViaButton(): GlamConsumeButton {
    // The other preset with two different texts: the send label first, then the sent label.
    item = ButtonTexts(getConsumePoint(GlamConsumeButton.ConsumeType.Special),
        R.string.profile_crush_message_send_button,
        R.string.profile_special_like_sent_button
    )
    return this
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object ConsumeButtonStates {
    @JvmStatic fun setBoostRetryButton(button: GlamConsumeButton) = button.setBoostRetryButton()
    @JvmStatic fun setBoostIdleStartButton(button: GlamConsumeButton) = button.setBoostIdleStartButton()
    @JvmStatic fun setUnlockSeeButton(button: GlamConsumeButton, needToUnlock: Boolean, buttonColor: Int) = button.setUnlockSeeButton(needToUnlock, buttonColor)
    @JvmStatic fun setViewProfileButton(button: GlamConsumeButton, needToUnlock: Boolean) = button.setViewProfileButton(needToUnlock)
    @JvmStatic fun setLikeCandidateButton(button: GlamConsumeButton, needToUnlock: Boolean) = button.setLikeCandidateButton(needToUnlock)
    @JvmStatic fun setLikeButton(button: GlamConsumeButton, freeCount: Int) = button.setLikeButton(freeCount)
    @JvmStatic fun setIntroduceButton(button: GlamConsumeButton) = button.setIntroduceButton()
    @JvmStatic fun setIntroduceButtonForType(button: GlamConsumeButton, type: MatchTargetType) = button.setIntroduceButtonForType(type)
    @JvmStatic fun setSelroViaButton(button: GlamConsumeButton) = button.setSelroViaButton()
}
