/*
 * Lists the screens and actions that statistics records refer to, such as the type of a
 * LoadingTrack. Each entry carries a fixed lowercase code string.
 */
package com.jallelor.cupist.statistics.data

enum class StatisticsScreen(val code: String) {
    TabMatching("tab_matching"),
    TabNearby("tab_nearby"),
    TabAppeal("tab_appeal"),
    TabStationInterest("tab_station_interest"),
    TabStationNotification("tab_station_notification"),
    TabStationLike("tab_station_like"),
    TabConnection("tab_connection"),
    TabMyPage("tab_my_page"),

    /**
     * Entries from here on are not tabs but single screens and actions.
     */
    UserProfile("user_profile"),
    MyProfile("my_profile"),
    Store("store"),
    SendLike("send_like"),
    AcceptLike("accept_like"),
    OpenChat("open_chat"),
    ExchangeProduct("exchange_product"),
    PassFromSplashToGateway("pass_from_splash_to_gateway")

}
