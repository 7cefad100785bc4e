package home

import app.home.segment.HomeSegment
import app.logging.AppLogger
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object HomeFragmentPagerEventChannels {

    private var channel: Channel<HomeSegment>? = null
    private val channels = ConcurrentHashMap<HomeSegment, Channel<Unit>>()

    /**
     * Creates a fresh scroll channel and emits every segment sent to it.
     */
    fun onScrollTo(): Flow<HomeSegment> = flow {
        // Each collection replaces the shared channel, so a second collector orphans the first
        // one's channel, and only the latest collector receives segments.
        channel = Channel()
        channel?.consumeEach { emit(it) }
    }

    /**
     * Creates a fresh reselect channel for [tab] and emits every event sent to it.
     */
    fun onReselect(tab: HomeSegment): Flow<Unit> = flow {
        // A new collector for the same tab replaces the previous channel, so reselect events reach
        // only the most recent collector.
        channels[tab] = Channel()
        channels[tab]?.consumeEach { emit(it) }
    }

    fun emitReselect(tab: HomeSegment) {
        try {
            // Does nothing when no collector has started for this tab.
            channels[tab]?.trySend(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(Exception("offer/emit fail", e))
        }
    }
}
