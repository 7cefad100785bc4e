/*
 * Lists the two station tabs, each pairing a screen name string with a string resource for its
 * title.
 */
package com.jallelor.cupist.station.main

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.jallelor.cupist.R

@Keep
enum class MainStationTabItem(val screenName: String, @StringRes val title: Int) {
    Interest("interest", R.string.station_segment_interest),
    Notification("notification", R.string.station_segment_noti)
}
