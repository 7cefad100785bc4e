package com.jallelor.cupist.verification.photo.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminLorreVikResponse(@Json(name = "data") val _data: AdminLorreVikData? = AdminLorreVikData()) {

    /**
     * Never null: both an absent key and an explicit JSON null fall back to an empty
     * AdminLorreVikData.
     */
    val data = _data ?: AdminLorreVikData()
}
