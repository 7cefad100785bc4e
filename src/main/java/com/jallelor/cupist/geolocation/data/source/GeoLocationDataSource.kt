package com.jallelor.cupist.geolocation.data.source

import com.jallelor.cupist.geolocation.data.response.GoogleGeoLocationResponse
import com.jallelor.cupist.geolocation.data.response.GoogleGeocodeResponse
import com.jallelor.cupist.geolocation.data.response.GoogleTimezoneResponse
import com.google.android.gms.maps.model.LatLng
import retrofit2.Callback
import java.io.IOException

/**
 * Each request comes in a blocking form that returns the parsed body and a callback form that
 * queues the call and reports through the Callback.
 */
interface GeoLocationDataSource {

    fun requestGeocode(latlng: LatLng, callback: Callback<GoogleGeocodeResponse>)

    /**
     * Declares no IOException, unlike the other blocking calls, so Java callers are not told it
     * can throw one.
     */
    fun requestGeocode(latlng: LatLng): GoogleGeocodeResponse?

    @Throws(IOException::class)
    fun requestGeolocation(): GoogleGeoLocationResponse?

    fun requestGeolocation(callback: Callback<GoogleGeoLocationResponse>)

    /**
     * The timestamp is passed through unchanged, with no unit conversion here.
     */
    @Throws(IOException::class)
    fun requestTimezone(latlng: LatLng, timestamp: Long): GoogleTimezoneResponse?

    fun requestTimezone(latlng: LatLng, timestamp: Long, callback: Callback<GoogleTimezoneResponse>)
}
