/*
 * Relays main-tab selection and reselection events from emitters to flow collectors through
 * channels kept in one process-wide object. Each collection of onChange or onReselect creates a
 * new unbuffered channel, replacing the earlier one for that slot. trySend on an unbuffered
 * channel fails unless a receiver is waiting, so events sent with no active collector are dropped
 * and logged.
 */
package app.inject.fragments

import app.logging.AppLogger
import com.jallelor.cupist.main.data.MainTab
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object MainTabBus {
    private var currentChannel: Channel<MainTab>? = null

    private val channelsByTab = ConcurrentHashMap<MainTab, Channel<Unit>>()

    fun emitChange(tab: MainTab) {
        try {
            currentChannel?.trySend(tab)?.getOrThrow()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(Exception("offer/emit fail", e))
        }
    }

    fun emitReselect(tab: MainTab) {
        try {
            // With no reselect collector for this tab, the event is skipped without logging.
            val channel = channelsByTab[tab] ?: return
            channel.trySend(Unit).getOrThrow()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(Exception("offer/emit fail", e))
        }
    }

    fun onChange(): Flow<MainTab> = flow {
        currentChannel = Channel<MainTab>()
        currentChannel?.consumeEach { emit(it) }
    }

    fun onReselect(tab: MainTab): Flow<Unit> = flow {
        channelsByTab[tab] = Channel<Unit>()
        channelsByTab[tab]?.consumeEach { emit(it) }
    }
}
