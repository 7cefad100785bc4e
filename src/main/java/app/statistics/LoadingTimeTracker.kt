/*
 * Times screen loads per screen type and sends one debug event per screen, with Amplitude turned
 * off for that event.
 */
package app.statistics

import android.os.Bundle
import com.jallelor.cupist.statistics.data.LoadingTrack
import com.jallelor.cupist.statistics.data.StatisticsScreen

/**
 * Measures screen loading times and reports them once as a debug event.
 */
object LoadingTimeTracker {
    private val timers = hashMapOf<StatisticsScreen, LoadingTrack?>()

    fun markLoadingStart(type: StatisticsScreen) {
        if (timers[type] == null) {
            timers[type] = LoadingTrack(type)
        } else {
            // A repeat start only resets the start time; the existing track and its sent flag are
            // kept, so once a screen is reported it never reports again.
            timers[type]?.startTime = System.currentTimeMillis()
        }
    }

    fun reportLoadingFinished(type: StatisticsScreen) {
        val track = timers[type]
        if (track != null && !track.isSent) {
            val elapsed = System.currentTimeMillis() - track.startTime

            StatisticsFacade
                .newEventBuilder()
                .disableAmplitude()
                .sendWithBundle("debug_loading", Bundle().apply {
                    for (v in StatisticsScreen.values()) {
                        // Every screen code gets a value: the measured screen gets its elapsed
                        // milliseconds and all others get 1, e.g. 850 for the loaded screen and 1
                        // elsewhere.
                        putLong(v.code, if (v == type) elapsed else 1)
                    }
                })

            track.isSent = true
        }
    }
}
