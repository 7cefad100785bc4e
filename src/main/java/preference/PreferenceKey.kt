/*
 * Each constant's value repeats its name, giving the string form that is compared.
 */
package preference

/**
 * Keys of the desired meetings in the match preferences (PreferenceData.desiredMeetings). Only
 * the one the code checks is listed.
 */
enum class PreferenceKey(val value: String) {
    SocialLive("SocialLive"),
}
