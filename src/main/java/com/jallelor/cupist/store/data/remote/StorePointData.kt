/*
 * Holds is_user_has_purchased as a nullable flag with no default, so a missing key means null.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorePointData(
    @Json(name = "is_user_has_purchased") val _isUserHasPurchased: Boolean?
)
