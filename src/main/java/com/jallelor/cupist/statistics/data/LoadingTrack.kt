/*
 * Records when a screen's loading started (by default, the moment the object is created) and
 * whether it was sent.
 */
package com.jallelor.cupist.statistics.data

data class LoadingTrack(
    val type: StatisticsScreen,
    var startTime: Long = System.currentTimeMillis(),
    var isSent: Boolean = false,
)
