/*
 * Relays exposure signals from sendExposureSignal to whoever collects openExposureDialogChannel,
 * through one shared channel that each new collection replaces.
 */
package com.jallelor.cupist.community.ui.main

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object FeedEventChannel {
	private var channel: Channel<Unit>? = null

	fun sendExposureSignal() {
		try {
			channel?.trySend(Unit)
		} catch (e: CancellationException) {
			channel = null
		}
	}

	fun openExposureDialogChannel(): Flow<Unit> = flow {
		// This channel has no buffer, so trySend delivers only while the collector is suspended
		// waiting for the next signal.
		channel = Channel<Unit>()
		channel?.let {
			it.consumeEach {
				emit(Unit)
			}
		}
	}
}
