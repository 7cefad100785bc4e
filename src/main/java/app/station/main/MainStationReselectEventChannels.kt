/*
 * Keeps one channel per tab item in a concurrent map. A page's collection creates its channel, and
 * emitReselect sends into that channel without suspending.
 */
package app.station.main

import app.logging.AppLogger
import com.jallelor.cupist.station.main.MainStationTabItem
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reselect events of the station tab's pages (written from StationFragment, its collector, and MainStationFragment,
 * which sends them when the station tab is tapped again): each page collects the events of its own tab item.
 */
object MainStationReselectEventChannels {
    private val channels = ConcurrentHashMap<MainStationTabItem, Channel<Unit>>()

    /** The reselect events of [tab]; a new collector replaces the earlier one's channel. */
    fun reselectFlow(tab: MainStationTabItem): Flow<Unit> = flow {
        channels[tab] = Channel()
        // consumeEach cancels the channel when collection stops, and the cancelled channel stays
        // in the map.
        channels[tab]?.consumeEach { emit(it) }
    }

    /** Sends a reselect to the page of [tab]; nothing happens while no page collects it. */
    fun emitReselect(tab: MainStationTabItem) {
        try {
            // Channel() has no buffer, so trySend delivers only while the collector is waiting. A
            // reselect sent while the previous one is still being handled is dropped.
            channels[tab]?.trySend(Unit)
        } catch (e: Exception) {
            AppLogger.logException(Exception("offer/emit fail", e))
        }
    }
}
