/*
 * Works out the user's timezone and country by trying the device zone when automatic time is on,
 * then the IP info API, then geolocation, geocode and timezone requests that a remote flag and a
 * 24-hour pref timestamp gate, and finally the device defaults. Results are kept in two in-memory
 * fields, _lastIpLocation and _lastCurrentRegion, so repeat calls return them unless forceRefresh
 * is set. The region lookup reads the IP map through getIpApi, so it shares that cache. The
 * blocking methods do network I/O on the calling thread, and the callback forms run them on
 * Dispatchers.IO and deliver on Main.
 */
package com.jallelor.cupist.iplocation.data

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.os.bundleOf
import app.country.CountryCodes
import app.iplocation.IpInfoApi
import app.iplocation.IpLocationApi
import app.logging.AppLogger
import app.statistics.StatisticsFacade
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource
import com.jallelor.cupist.iplocation.data.response.IpLocation
import com.jallelor.cupist.iplocation.data.response.IpLocationResponse
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Callback
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class IpLocationRepository(
    private val context: Context,
    private val remote: IpLocationApi,
    private val ipApi: IpInfoApi,
    private val constantRepository: ConstantDataSource,
    private val geoLocationRepository: GeoLocationDataSource,
    private val prefManager: PrefManager
) : IpLocationDataSource {

    /**
     * IP API 결과값 반환. 실패시 null 리턴.
     */
    override fun getIpApi(forceRefresh: Boolean): Map<String, Any>? {
        // A cache hit returns the stored body copy, which has no client_duration, and logs no
        // event; only a fresh request adds the duration and logs.
        val before = _lastIpLocation
        if (before != null && !forceRefresh) {
            return before
        }

        val startTime = System.currentTimeMillis()
        var ipApiMap: HashMap<String, Any>? = null
        try {
            val ipInfo = ipApi.fetchIpInfo(constantRepository.ipApiKey).execute()
            val receivedTime = System.currentTimeMillis()
            // A null body becomes an empty map, which still reports is_success true in the event
            // below.
            ipApiMap = HashMap(ipInfo.body() ?: emptyMap())
            ipApiMap["client_duration"] = receivedTime - startTime

            // The cache keeps its own copy; on a null body it stores only the locale country, so a
            // later cached call yields countryCode without timezone.
            _lastIpLocation = HashMap(ipInfo.body() ?: mapOf("countryCode" to Locale.getDefault().country))
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            // After this event the summary event below also fires with is_success false, so a
            // failed request logs this event name twice.
            StatisticsFacade.logEventWithBundle(
                "debug_request_ip_api",
                bundleOf("client_duration" to System.currentTimeMillis() - startTime)
            )
            ipApiMap = null
        }

        StatisticsFacade.logEventWithBundle(
            "debug_request_ip_api",
            bundleOf(
                "is_success" to (ipApiMap != null),
                "lat" to ipApiMap?.get("lat"),
                "lon" to ipApiMap?.get("lon"),
                "timezone" to ipApiMap?.get("timezone"),
                "city" to ipApiMap?.get("city"),
                "country_code" to ipApiMap?.get("countryCode"),
                "client_duration" to ipApiMap?.get("client_duration")
            )
        )
        return ipApiMap
    }

    /**
     * 사용 지역을 기반으로 현재 지역 체크.
     */
    override fun isShortJoinFlowCountry(): Boolean {
        // Uses the region cached by getCurrentRegion, falling back to the device locale before any
        // lookup or after an exception cleared the cache.
        val countryCode = _lastCurrentRegion?.region ?: Locale.getDefault().country
        return CountryCodes.isOtherCountry(countryCode)
    }

    override fun requestLocation(): IpLocation? {
        // A null body gives null, while network errors come out as exceptions from execute().
        return remote.fetchIpLocation().execute().body()?.data
    }

    override fun requestLocation(callback: Callback<IpLocationResponse>) {
        remote.fetchIpLocation().enqueue(callback)
    }

    override fun getIpApi(forceRefresh: Boolean, callback: IpLocationDataSource.IpApiCallback) {
        // The scope is created per call and not tied to any lifecycle, so the lookup and callback
        // run even if the caller has gone away.
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                // Copied into a HashMap because the callback takes HashMap rather than Map; a null
                // result is passed through as null.
                getIpApi(forceRefresh)?.let {
                    HashMap(it)
                }
            }
            callback.onResult(result)
        }
    }

    private var _lastIpLocation: HashMap<String, Any>? = null
    private var _lastCurrentRegion: CurrentRegion? = null

    override fun getCurrentRegion(forceRefresh: Boolean, useGoogleApi: Boolean): CurrentRegion {
        // The cached region is reused only when both fields are non-empty; forceRefresh always
        // skips it.
        if (!forceRefresh && _lastCurrentRegion?.validate() == true) {
            return _lastCurrentRegion ?: CurrentRegion()
        }

        try {
            var currentRegion: CurrentRegion?

            // 기기 정보 기반으로 Timezone 파악.
            currentRegion = null
            // getInt without a default throws if the setting is missing, which the outer catch
            // turns into the Asia/Seoul/KR default; the API check is needed because
            // android.icu.util.TimeZone.getRegion exists only from N.
            if (Settings.System.getInt(context.contentResolver, Settings.Global.AUTO_TIME) == 1 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val timeZoneId = TimeZone.getDefault().id
                currentRegion = CurrentRegion(
                    timezone = timeZoneId,
                    region = android.icu.util.TimeZone.getRegion(timeZoneId)
                )
            }
            if (currentRegion != null &&
                currentRegion.validate()) {
                _lastCurrentRegion = currentRegion
                return currentRegion
            }

            // IP info 조사.
            val ipApiResult = getIpApi(false)
            currentRegion = null
            // Both keys must be present; toString() means non-string values are accepted as text.
            if (ipApiResult != null && ipApiResult["timezone"] != null && ipApiResult["countryCode"] != null) {
                currentRegion = CurrentRegion(
                    timezone = ipApiResult["timezone"].toString(),
                    region = ipApiResult["countryCode"].toString()
                )
            }
            if (currentRegion != null &&
                currentRegion.validate()) {
                _lastCurrentRegion = currentRegion
                return currentRegion
            }

            // Geolocation + Geocode + Timezone 결합해서 가져옴.
            currentRegion = null
            // Example: with the pref unset it reads 0, so now − 0 exceeds 86,400,000 and the first
            // call with both flags on proceeds; after a success, further calls skip this step for
            // 24 hours.
            if (useGoogleApi &&
                RemoteConfigManager.getInstance().isTimezoneUsingPayment &&
                System.currentTimeMillis() - prefManager.getLong(IpLocationDataSource.PREF_LAST_UPDATED_TIMEZONE_TIME_UTC, 0) > IpLocationDataSource.HOUR_24) {
                val geolocationResponse = geoLocationRepository.requestGeolocation()
                if (geolocationResponse != null) {
                    val location = geolocationResponse.location
                    val latLng = LatLng(location.lat, location.lng)
                    val geocodeResponse = geoLocationRepository.requestGeocode(latLng)
                    // The timezone request is given seconds since the epoch, hence the division by
                    // 1000.
                    val timezoneResponse = geoLocationRepository.requestTimezone(latLng, Date().time / 1000)
                    if (geocodeResponse != null && timezoneResponse != null) {
                        currentRegion = CurrentRegion(
                            timezone = timezoneResponse.timeZoneId,
                            region = geocodeResponse.region
                        )
                    }
                }
            }
            if (currentRegion != null &&
                currentRegion.validate()) {
                // The time is stored only on success, so failed attempts don't start the 24-hour
                // wait.
                prefManager.putLong(IpLocationDataSource.PREF_LAST_UPDATED_TIMEZONE_TIME_UTC, System.currentTimeMillis())
                _lastCurrentRegion = currentRegion
                return currentRegion
            }

            // 기기 기본 설정으로 대체.
            currentRegion = CurrentRegion(
                timezone = TimeZone.getDefault().id,
                region = Locale.getDefault().country
            )
            _lastCurrentRegion = currentRegion
            return currentRegion
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
        // Reached only on an exception: the cache is cleared so the next call tries again, and the
        // Asia/Seoul/KR default is returned.
        _lastCurrentRegion = null
        return CurrentRegion()
    }

    override fun getCurrentRegion(
        forceRefresh: Boolean,
        useGoogleApi: Boolean,
        callback: IpLocationDataSource.ResultCallback<CurrentRegion>?
    ) {
        // The blocking getCurrentRegion already catches its own exceptions, so this catch mainly
        // covers the callback; with a null callback the lookup still runs and updates the cache.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    getCurrentRegion(forceRefresh, useGoogleApi)
                }
                callback?.onResult(result)
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    /**
     * Null until a lookup finishes, or after an exception cleared it.
     */
    override fun getLastCurrentRegion(): CurrentRegion? {
        return _lastCurrentRegion
    }
}
