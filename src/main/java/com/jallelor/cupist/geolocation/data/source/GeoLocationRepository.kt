/*
 * Implements GeoLocationDataSource by turning each request into a call on the injected
 * GoogleMapsApi. Blocking variants run the call on the calling thread and return the parsed body,
 * while callback variants queue it and hand the result to the caller's Callback. Coordinates go
 * through LatLngFormatter before reaching the API, and geocode requests also carry the device's
 * default language.
 */
package com.jallelor.cupist.geolocation.data.source

import app.ext.LatLngFormatter
import app.inject.GoogleMapsApi
import com.jallelor.cupist.geolocation.data.request.GoogleGeoLocationRequest
import com.jallelor.cupist.geolocation.data.response.GoogleGeoLocationResponse
import com.jallelor.cupist.geolocation.data.response.GoogleGeocodeResponse
import com.jallelor.cupist.geolocation.data.response.GoogleTimezoneResponse
import com.google.android.gms.maps.model.LatLng
import retrofit2.Callback
import java.io.IOException
import java.util.Locale

class GeoLocationRepository(private val remote: GoogleMapsApi) : GeoLocationDataSource {

    override fun requestGeolocation(callback: Callback<GoogleGeoLocationResponse>) {
        // A new request object is built on every call, so no request state is shared between
        // calls.
        val request = GoogleGeoLocationRequest()
        this.remote.geolocate(request).enqueue(callback)
    }

    @Throws(IOException::class)
    override fun requestGeolocation(): GoogleGeoLocationResponse? {
        val request = GoogleGeoLocationRequest()
        // execute() blocks the calling thread and throws IOException on network failure; body() is
        // null when the response is not successful.
        return this.remote.geolocate(request).execute().body()
    }

    override fun requestTimezone(latlng: LatLng, timestamp: Long, callback: Callback<GoogleTimezoneResponse>) {
        // The API takes the position as a string, so LatLngFormatter builds it here rather than
        // sending the LatLng itself.
        val locationData = LatLngFormatter.toCoordinateString(latlng)
        this.remote.fetchTimezone(locationData, timestamp).enqueue(callback)
    }

    @Throws(IOException::class)
    override fun requestTimezone(latlng: LatLng, timestamp: Long): GoogleTimezoneResponse? {
        val locationData = LatLngFormatter.toCoordinateString(latlng)
        return this.remote.fetchTimezone(locationData, timestamp).execute().body()
    }

    override fun requestGeocode(latlng: LatLng, callback: Callback<GoogleGeocodeResponse>) {
        val locationData = LatLngFormatter.toCoordinateString(latlng)
        // The locale is read on each call, so a change of default locale affects later requests;
        // the value is a language code such as "en".
        val language = Locale.getDefault().language
        this.remote.geocode(locationData, language).enqueue(callback)
    }

    override fun requestGeocode(latlng: LatLng): GoogleGeocodeResponse? {
        val locationData = LatLngFormatter.toCoordinateString(latlng)
        val language = Locale.getDefault().language
        return this.remote.geocode(locationData, language).execute().body()
    }
}
