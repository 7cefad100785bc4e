/*
 * Retrofit endpoints that reach Google Maps geolocation, timezone and geocoding through the
 * backend's proxy paths rather than calling Google directly; each returns an unexecuted Call whose
 * body is parsed into the matching response type.
 */
package app.inject

import com.jallelor.cupist.geolocation.data.request.GoogleGeoLocationRequest
import com.jallelor.cupist.geolocation.data.response.GoogleGeoLocationResponse
import com.jallelor.cupist.geolocation.data.response.GoogleGeocodeResponse
import com.jallelor.cupist.geolocation.data.response.GoogleTimezoneResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GoogleMapsApi {

    @POST("/api/platform/v1/proxy/google_maps/geolocate")
    fun geolocate(
        @Body data: GoogleGeoLocationRequest
    ): Call<GoogleGeoLocationResponse>

    @GET("/api/platform/v1/proxy/google_maps/timezone")
    fun fetchTimezone(
        @Query("location") latLng: String,
        @Query("timestamp") timestamp: Long
    ): Call<GoogleTimezoneResponse>

    /**
     * The fixed query string limits geocode results to locality or administrative_area_level_3,
     * and Retrofit appends latlng and language after it.
     */
    @GET("/api/platform/v1/proxy/google_maps/geocode?&result_type=locality|administrative_area_level_3")
    fun geocode(
        @Query("latlng") latLng: String,
        @Query("language") language: String
    ): Call<GoogleGeocodeResponse>

}
