/*
 * Holds four blocking settings read from JSON; each nullable raw field has a non-null property
 * that falls back to a fresh Blocking().
 */
package com.jallelor.cupist.blocking.data.response

import com.jallelor.cupist.blocking.data.Blocking
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockingResponse(
    @Json(name = "facebook")
    val _facebook: Blocking? = Blocking(),

    @Json(name = "phone")
    val _phone: Blocking? = Blocking(),

    @Json(name = "education")
    val _education: Blocking? = Blocking(),

    @Json(name = "company")
    val _company: Blocking? = Blocking()
) {
    /**
     * This also covers an explicit JSON null, which the constructor default does not replace.
     */
    val facebook: Blocking = _facebook ?: Blocking()

    val phone: Blocking = _phone ?: Blocking()

    val education: Blocking = _education ?: Blocking()

    val company: Blocking = _company ?: Blocking()
}
