/*
 * Relays main-station tab selections: each collection of currentPage replaces pageChannel with a
 * new rendezvous channel and re-emits what senders put into it, leaving pageChannel null until
 * collection starts.
 */
package app.station.di

import com.jallelor.cupist.station.main.MainStationTabItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object StationEventChannel {
    @JvmStatic
    var pageChannel: Channel<MainStationTabItem>? = null

    fun currentPage(): Flow<MainStationTabItem> = flow {
        pageChannel = Channel<MainStationTabItem>()
        pageChannel?.consumeEach { emit(it) }
    }

}
