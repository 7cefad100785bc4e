/*
 * Moshi model for a geocode reply holding results, each with a list of address components.
 * Nullable raw fields take the JSON, and non-null views default to empty lists or strings. region
 * scans only the first result for a component typed country.
 */
package com.jallelor.cupist.geolocation.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleGeocodeResponse(
    @Json(name = "results")
    val _results: List<Result>? = ArrayList(),
) {
    val result: List<Result> = _results ?: arrayListOf()

    @JsonClass(generateAdapter = true)
    data class Result(
        @Json(name = "address_components")
        val _addressComponents: List<AddressComponents>? = arrayListOf(),

    ) {
        val addressComponents: List<AddressComponents> = _addressComponents ?: arrayListOf()

        @JsonClass(generateAdapter = true)
        data class AddressComponents(
            @Json(name = "long_name")
            val _longName: String? = "",

            @Json(name = "short_name")
            val _shortName: String? = "",

            @Json(name = "types")
            val _types: List<String>? = ArrayList(),
        ) {
            val longName: String = _longName ?: ""
            val shortName: String = _shortName ?: ""
            val types: List<String> = _types ?: arrayListOf()
        }
    }

    // Short name of the first result's "country" component, or "" when absent
    val region: String
        get() {
            // Later results are never examined, even when the first one lacks a country component.
            val firstResult = result.getOrNull(0) ?: return ""
            // find keeps the first matching component; a component that lists several types,
            // including country, still matches.
            val countryComponents = firstResult.addressComponents.find { components ->
                components.types.contains("country")
            } ?: return ""

            return countryComponents.shortName
        }
}
