package com.jallelor.cupist.country.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  @data _key : Country key
 *  @data _code : Country code
 *  @data _name : Country name
 *  @data _callingCode : Country calling code
 *  @data _flag : Country flag
 */
@JsonClass(generateAdapter = true)
data class CountryData(
    @Json(name = "key") val _key: Long?,

    @Json(name = "country_code") val _code: String?,
    @Json(name = "country_name") val _name: String?,
    @Json(name = "country_prefix") val _callingCode: String?,
    @Json(name = "country_flag") val _flag: String?,
)
{
    /**
     * Null-free views of the raw fields. A missing or null key reads as 0, and missing strings
     * read as empty, so callers never see null.
     */
    val keyValue       = _key ?: 0L
    val safeCountryCode  = _code ?: ""
    val safeCountryName  = _name ?: ""
    val safeCallingCode = _callingCode ?: ""
    val safeFlag       = _flag ?: ""
}
