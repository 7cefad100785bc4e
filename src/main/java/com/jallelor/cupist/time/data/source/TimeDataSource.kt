/*
 * Contract for getting the current time, fetching the remote time response and scheduling the
 * store-review date.
 */
package com.jallelor.cupist.time.data.source

import com.jallelor.cupist.time.data.response.TimeResponse
import java.util.Date

interface TimeDataSource {
    fun getDefault(): Date

    fun getTime(): TimeResponse?

    fun delayInduceStoreReviewTime(days : Int)
}
