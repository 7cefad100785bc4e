/*
 * Maps the is_introduce_disable key to a nullable string defaulting to "N". isIntroduceDisable is
 * true only when that string equals exactly "Y", so null or lowercase gives false.
 */
package com.jallelor.cupist.setting.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingResponse(
    @Json(name = "is_introduce_disable") val _isIntroduceDisable: String? = "N"
) {
    val isIntroduceDisable: Boolean = _isIntroduceDisable == "Y"
}
