/*
 * Lists the three places a badge can appear; each is sent to the badge API by its string value,
 * not its enum name.
 */
package app.badge

/**
 * The places a badge count is shown; [value] names the place to the badge API ("t").
 */
enum class BadgeType(val value: String) {
    StationNotificationTab("station_notification_tab"),
    StationBottomTab("station_bottom_tab"),
    ExploreBottomTab("explore_bottom_tab"),
}
