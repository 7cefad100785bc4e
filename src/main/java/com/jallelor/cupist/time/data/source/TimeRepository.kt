/*
 * Implements TimeDataSource by fetching the time synchronously from the remote API and caching the
 * resulting time in preferences. delayInduceStoreReviewTime later uses that cached time as its
 * base.
 */
package com.jallelor.cupist.time.data.source

import app.common.util.DateDiffUtils
import app.di.time.TimeApi
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.time.data.response.TimeResponse
import java.util.Calendar
import java.util.Date

class TimeRepository(
    private val remote: TimeApi,
    private val preferenceManager: PrefManager
) : TimeDataSource {

    override fun delayInduceStoreReviewTime(days: Int) {
        // A stored 0 means no time has been cached yet, so the local clock converted to UTC is
        // used instead.
        val now = preferenceManager.getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC).let {
            if (it == 0L) {
                DateDiffUtils.toUtc(System.currentTimeMillis())
            } else {
                it
            }
        }
        val calendar = Calendar.getInstance()
        calendar.time = Date(now)
        // For example, days = 3 stores the base instant plus three calendar days. A negative value
        // moves the date earlier.
        calendar.add(Calendar.DAY_OF_MONTH, days)
        preferenceManager.putLong(
            PrefManager.KEY.LONG_REVIEW_DIALOG_DATE_UTC,
            calendar.timeInMillis
        )
    }

    override fun getTime(): TimeResponse? {
        // execute() blocks the calling thread. A null body returns null and leaves the cached time
        // unchanged.
        return remote.getTime().execute().body().apply {
            if (this != null) {
                // time may be the local fallback Date if the server string did not parse.
                preferenceManager.putLong(PrefManager.KEY.LONG_SERVER_TIME_UTC, time.time)
            }
        }
    }

    override fun getDefault(): Date = Date(DateDiffUtils.toUtc(Date().time))
}
