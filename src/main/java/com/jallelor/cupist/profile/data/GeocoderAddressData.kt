/*
 * Flattens an Android geocoder Address into a Moshi record keyed by the snake_case names below.
 * Every field is nullable with a null default, so JSON missing any key still parses. The has flags
 * travel alongside the coordinates, so a reader can tell an absent coordinate from a zero one.
 */
package com.jallelor.cupist.profile.data

import android.location.Address
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The fields of a geocoder [Address], in the JSON form the profile location is sent in.
 * Latitude and longitude are null when the address has none.
 */
@JsonClass(generateAdapter = true)
data class GeocoderAddressData(
    @Json(name = "address_lines") val addressLines: List<String>? = null,
    @Json(name = "admin_area") val adminArea: String? = null,
    @Json(name = "country_code") val countryCode: String? = null,
    @Json(name = "country_name") val countryName: String? = null,
    @Json(name = "feature_name") val featureName: String? = null,
    @Json(name = "has_latitude") val hasLatitude: Boolean? = null,
    @Json(name = "has_longitude") val hasLongitude: Boolean? = null,
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "locale") val locale: String? = null,
    @Json(name = "locality") val locality: String? = null,
    @Json(name = "longitude") val longitude: Double? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "postal_code") val postalCode: String? = null,
    @Json(name = "premises") val premises: String? = null,
    @Json(name = "sub_admin_area") val subAdminArea: String? = null,
    @Json(name = "sub_locality") val subLocality: String? = null,
    @Json(name = "sub_thoroughfare") val subThoroughfare: String? = null,
    @Json(name = "thoroughfare") val thoroughfare: String? = null,
    @Json(name = "url") val url: String? = null,
) {
    /**
     * Address lines are read from index 0 through maxAddressLineIndex inclusive. That index is -1
     * when there are none, so the range and the list are then empty. Null lines are dropped, so
     * later lines move up. Address throws when asked for a latitude or longitude it lacks, so each
     * one is read only behind its has check. The locale is kept in its toString form, for example
     * "en_US".
     */
    constructor(address: Address) : this(
        addressLines = (0..address.maxAddressLineIndex).mapNotNull { address.getAddressLine(it) },
        adminArea = address.adminArea,
        countryCode = address.countryCode,
        countryName = address.countryName,
        featureName = address.featureName,
        hasLatitude = address.hasLatitude(),
        hasLongitude = address.hasLongitude(),
        latitude = if (address.hasLatitude()) address.latitude else null,
        locale = address.locale?.toString(),
        locality = address.locality,
        longitude = if (address.hasLongitude()) address.longitude else null,
        phone = address.phone,
        postalCode = address.postalCode,
        premises = address.premises,
        subAdminArea = address.subAdminArea,
        subLocality = address.subLocality,
        subThoroughfare = address.subThoroughfare,
        thoroughfare = address.thoroughfare,
        url = address.url,
    )
}
