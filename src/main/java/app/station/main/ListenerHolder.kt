package app.station.main

import androidx.lifecycle.ViewModel
import app.notification.model.NotificationRepository
import badge.source.BadgeRepository
import com.jallelor.cupist.data.local.PrefManager

/**
 * The station tab's view model (MainStationViewModelModule builds it; the tab's binding holds it as
 * stationViewModel): it keeps the notification and badge sources and the preferences the station
 * pages read.
 */
class ListenerHolder(
    val notificationRepository: NotificationRepository,
    val badgeRepository: BadgeRepository,
    val preferences: PrefManager
) : ViewModel()
