package com.jallelor.cupist.purchase.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name="products_config_type")
    val productsConfigType:String? = "",
    @Json(name="user_region")
    val _userRegion:String? = ""
)
