/*
 * Wraps the test-group data and exposes dataOrDefault, which replaces a null data value with a
 * fresh default instance at construction.
 */
package com.jallelor.cupist.feature.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TestGroupResponse(
    @Json(name = "data") val _data: TestGroupResponseData? = TestGroupResponseData()
) {
    val dataOrDefault: TestGroupResponseData = _data ?: TestGroupResponseData()
}
