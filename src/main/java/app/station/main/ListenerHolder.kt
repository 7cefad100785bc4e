package app.station.main

import androidx.lifecycle.ViewModel
import app.notification.model.NotificationRepository
import badge.source.BadgeRepository
import com.jallelor.cupist.data.local.PrefManager

/**
 * The view model of the station screen itself (MainStationFragment: the interest and notification tabs), built by
 * MainStationViewModelModule.StationViewModelFactory and bound to the screen's layout (main_station_fragment).
 */
class ListenerHolder(
    private val notificationRepository: NotificationRepository,
    private val badgeRepository: BadgeRepository,
    private val preferences: PrefManager
) : ViewModel()
