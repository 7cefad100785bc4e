/*
 * Wraps an optional AssociatedAccountData found under the JSON key data.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AssociatedAccountResponse(
    @Json(name = "data") val data: AssociatedAccountData?
)
