/*
 * Declares the IP location contract, in which requestLocation, getIpApi and getCurrentRegion each
 * come in a blocking form and a callback form, next to a cached last region, a country check, and
 * the pref key and interval used to space out geolocation-based timezone lookups.
 */
package com.jallelor.cupist.iplocation.data

import com.jallelor.cupist.iplocation.data.response.IpLocation
import com.jallelor.cupist.iplocation.data.response.IpLocationResponse
import retrofit2.Callback

interface IpLocationDataSource {

    fun requestLocation(): IpLocation?
    fun requestLocation(callback: Callback<IpLocationResponse>)

    fun getIpApi(forceRefresh: Boolean = false): Map<String, Any>?
    fun getIpApi(forceRefresh: Boolean = false, callback: IpApiCallback)

    fun getCurrentRegion(forceRefresh: Boolean = false, useGoogleApi: Boolean = false): CurrentRegion
    fun getCurrentRegion(forceRefresh: Boolean = false, useGoogleApi: Boolean = false, callback: ResultCallback<CurrentRegion>?)
    fun getLastCurrentRegion(): CurrentRegion?

    fun isShortJoinFlowCountry(): Boolean

    companion object {
        const val PREF_LAST_UPDATED_TIMEZONE_TIME_UTC: String = "long_last_updated_timezone_time_utc"
        /**
         * 24 hours in milliseconds: 24 × 3600 × 1000 = 86,400,000, compared against differences of
         * System.currentTimeMillis values.
         */
        const val HOUR_24: Int = 24 * 3600 * 1000
    }

    interface ResultCallback<T> {
        fun onResult(result: T?)
    }

    interface IpApiCallback {
        fun onResult(result: HashMap<String, Any>?)
    }
}
