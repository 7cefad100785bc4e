/*
 * Holds a matching-setting record parsed by a Moshi-generated adapter, which maps each snake_case
 * JSON key named in @Json to its camelCase property. Every property is nullable, so a JSON null
 * for any key parses without error and callers must handle null. Age and height ranges arrive as
 * separate min and max values, and lockedSettings is a plain list of strings.
 */
package com.jallelor.cupist.matching.setting.data.remote

import com.jallelor.cupist.data.types.BodyType
import com.jallelor.cupist.user.data.Drinking
import com.jallelor.cupist.user.data.MatchSettingPriorityType
import com.jallelor.cupist.user.data.Religion
import com.jallelor.cupist.user.data.Smoking
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchingSettingResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "user_id") val userId: String?,
    @Json(name = "min_age") val minAge: Int?,
    @Json(name = "max_age") val maxAge: Int?,
    @Json(name = "region") val region: String?,
    @Json(name = "state") val state: String?,
    @Json(name = "location") val location: String?,
    @Json(name = "distance") val distance: Int?,
    @Json(name = "min_height") val minHeight: Int?,
    @Json(name = "max_height") val maxHeight: Int?,
    @Json(name = "body_type") val bodyType: BodyType?,
    @Json(name = "religion") val religion: Religion?,
    @Json(name = "smoking") val smoking: Smoking?,
    @Json(name = "drinking") val drinking: Drinking?,
    @Json(name = "priority") val priority: MatchSettingPriorityType?,
    @Json(name = "locked_settings") val lockedSettings: List<String>?
)
