/*
 * Moshi maps a store event's JSON into the nullable underscore fields, and the plain-named
 * properties turn them into non-null values with defaults when the object is built, so callers
 * should read those instead of the raw fields.
 */
package com.jallelor.cupist.store.data.remote

import com.jallelor.cupist.data.types.StoreEventType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ext.parseDate
import app.ext.toUtc
import app.common.util.toFullUrl
import java.util.Date

@JsonClass(generateAdapter = true)
data class EventInfoResponse constructor(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "category") val _category: String? = "",
    @Json(name = "event_name") val _eventName: String? = "",
    @Json(name = "image_path") val _imagePath: String? = "",
    @Json(name = "button_color") val _buttonColor: String? = "",
    @Json(name = "is_activate") val _isActivate: String? = "",
    @Json(name = "region") val _region: String? = "",
    @Json(name = "target_user_type") val _targetUserType: String? = "",
    @Json(name = "android_bonus_1") val _androidBonus1: Int? = 0,
    @Json(name = "android_bonus_2") val _androidBonus2: Int? = 0,
    @Json(name = "android_bonus_3") val _androidBonus3: Int? = 0,
    @Json(name = "android_bonus_4") val _androidBonus4: Int? = 0,
    @Json(name = "android_bonus_5") val _androidBonus5: Int? = 0,
    @Json(name = "android_bonus_6") val _androidBonus6: Int? = 0,
    @Json(name = "android_bonus_7") val _androidBonus7: Int? = 0,
    @Json(name = "android_bonus_8") val _androidBonus8: Int? = 0,
    @Json(name = "end_date") val _endDate: String? = "",
    @Json(name = "event_details") val _eventDetails: List<EventDetailResponse>? = arrayListOf(),
    @Json(name = "target_events") val _targetEvents: TargetEventResponse? = TargetEventResponse()
) {
    /**
     * These properties are body initializers, so equals, hashCode and toString of this data class
     * use only the raw constructor fields, and copy() recomputes them.
     */
    val id: String = _id ?: ""

    /**
     * Null when no StoreEventType has a code exactly equal to the raw value; the match is
     * case-sensitive.
     */
    val category: StoreEventType? = StoreEventType.values().find { it.code == _category }

    val eventName: String = _eventName ?: ""

    val imagePath: String = _imagePath?.toFullUrl() ?: ""

    val buttonColor: String = _buttonColor ?: ""

    /**
     * Only the exact string "Y" gives true; "y", "N" or a missing value all give false.
     */
    val isActivate: Boolean = _isActivate == "Y"

    val region: String = _region ?: ""

    val targetUserType: String = _targetUserType ?: ""

    val androidBonus1: Int = _androidBonus1 ?: 0

    val androidBonus2: Int = _androidBonus2 ?: 0

    val androidBonus3: Int = _androidBonus3 ?: 0

    val androidBonus4: Int = _androidBonus4 ?: 0

    val androidBonus5: Int = _androidBonus5 ?: 0

    val androidBonus6: Int = _androidBonus6 ?: 0

    val androidBonus7: Int = _androidBonus7 ?: 0

    val androidBonus8: Int = _androidBonus8 ?: 0

    /**
     * If the field is missing or parseDate yields null, the end date becomes the time of parsing
     * passed through toUtc.
     */
    val endDate: Date = _endDate?.parseDate() ?: Date().toUtc()

    val eventDetails: List<EventDetailResponse> = _eventDetails ?: arrayListOf()

    val targetEvents: TargetEventResponse = _targetEvents ?: TargetEventResponse()
}
