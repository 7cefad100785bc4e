/*
 * Holds one my-page banner as read by Moshi, keeping each raw JSON field nullable and exposing
 * non-null properties where null becomes an empty string. The nested event banner is reduced to a
 * progress flag that is false when the object is missing.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyPageBanner(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "event_banner_id") val _eventBannerId: String? = "",
    @Json(name = "banner_image") val _bannerImage: String? = "",
    @Json(name = "contents_image") val _contentsImage: String? = "",
    @Json(name = "webpage") val _webpage: String? = "",
    @Json(name = "title") val _title: String? = "",
    @Json(name = "event_banner") val _eventBannerInner: MyPageBannerInner? = MyPageBannerInner(),
) {
    val id: String = _id ?: ""
    val eventBannerId: String = _eventBannerId ?: ""
    val bannerImage: String = _bannerImage ?: ""
    val contentsImage: String = _contentsImage ?: ""
    val webpage: String = _webpage ?: ""
    val title: String = _title ?: ""
    val progress: Boolean = _eventBannerInner?.progress ?: false

    /**
     * Two banners are equal when eventBannerId, bannerImage, webpage and title match; id,
     * contentsImage and progress are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MyPageBanner

        if (eventBannerId != other.eventBannerId) {
            return false
        }
        if (bannerImage != other.bannerImage) {
            return false
        }
        if (webpage != other.webpage) {
            return false
        }
        if (title != other.title) {
            return false
        }

        return true
    }

    /**
     * Hashing only eventBannerId stays consistent with equals, since equal banners always share
     * that value.
     */
    override fun hashCode(): Int {
        return eventBannerId.hashCode()
    }
}
