/*
 * Models a community banner decoded from JSON; a banner counts as valid only when both its image
 * URL and its content URL are non-empty.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityBanner(
    @Json(name = "banner_image_url")
    val bannerImageUrl: String = "",

    @Json(name = "content_url")
    val contentUrl: String = "",

    @Json(name = "content_title")
    val contentTitle: String = "",
) {
    val isValid : Boolean get() = (bannerImageUrl.isNotEmpty() && contentUrl.isNotEmpty())
}
