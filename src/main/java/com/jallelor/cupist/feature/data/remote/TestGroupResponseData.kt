/*
 * Holds three A/B test-group flags parsed from JSON. A missing key gives false, and the private
 * copies below also turn an explicit JSON null into false, so the is...Enabled getters never
 * return null.
 */
package com.jallelor.cupist.feature.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TestGroupResponseData(
    @Json(name = "mission_group")
    val _missionGroup: Boolean? = false,
    @Json(name = "profile_progress_group")
    val _profileProgressGroup: Boolean? = false,
    @Json(name = "block_renewal_test_group")
    val _blockRenewalTestGroup: Boolean? = false,
) {
    private val missionGroupEnabled = _missionGroup ?: false
    private val profileProgressEnabled = _profileProgressGroup ?: false
    private val blockRenewalEnabled = _blockRenewalTestGroup ?: false

    fun isMissionGroupEnabled() = missionGroupEnabled
    fun isProfileProgressEnabled() = profileProgressEnabled
    fun isBlockRenewalEnabled() = blockRenewalEnabled
}
