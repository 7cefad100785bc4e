/*
 * Lists the boost error codes the server can send. Each constant repeats its wire string in both
 * @Json and code, so the two must stay identical.
 */
package app.boost.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BoostErrorCode2(val code: String) {
    @Json(name = "invalid_request_error")
    InvalidRequest("invalid_request_error"),

    @Json(name = "already_active_error")
    AlreadyActive("already_active_error"),

    @Json(name = "point_not_enough")
    PointNotEnough("point_not_enough"),

    @Json(name = "not_found_error")
    NotFound("not_found_error"),

    @Json(name = "system_error")
    System("system_error"),

    @Json(name = "profile_boost_in_progress")
    ProfileBoostInProgress("profile_boost_in_progress");
}
