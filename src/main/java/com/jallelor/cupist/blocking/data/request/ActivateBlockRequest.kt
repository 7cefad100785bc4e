/*
 * Request body with two optional string flags, each null by default; each factory sets just one of
 * them, to "Y" when enabled and "N" otherwise.
 */
package com.jallelor.cupist.blocking.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ActivateBlockRequest(
    @Json(name = "facebook") val facebook: String? = null,
    @Json(name = "phone") val phone: String? = null
) {
    companion object {
        /**
         * Only facebook is set, so phone stays null.
         */
        fun createFacebook(enable:Boolean = true) = ActivateBlockRequest(facebook = if (enable) "Y" else "N")
        fun createPhone(enable:Boolean = true) = ActivateBlockRequest(phone = if (enable) "Y" else "N")
    }
}
