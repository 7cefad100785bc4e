/*
 * Lists the error types the remote API can report in an error body's type field. Each constant
 * pairs a Moshi @Json name with an identical code string. RemoteApiErrorAdapter matches incoming
 * strings against code, so code decides parsing for fields marked with the qualifier, while the
 * @Json names serve unqualified use.
 */
package com.jallelor.cupist.data.remote.exception

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RemoteApiError(val code: String) {
    @Json(name = "parsing_error")
    ParsingError("parsing_error"),

    @Json(name = "internal_error")
    InternalError("internal_error"),

    @Json(name = "invalid_request_error")
    InvalidRequestError("invalid_request_error"),

    @Json(name = "not_authorized_error")
    NotAuthorizedError("not_authorized_error"),

    @Json(name = "not_implemented_error")
    NotImplementedError("not_implemented_error"),

    @Json(name = "bad_request_error")
    BadRequestError("bad_request_error"),

    @Json(name = "point_not_enough_error")
    PointNotEnoughError("point_not_enough_error"),

    @Json(name = "extract_data_error")
    ExtractDataError("extract_data_error"),

    @Json(name = "generate_data_error")
    GenerateDataError("generate_data_error"),

    @Json(name = "update_data_error")
    UpdateDataError("update_data_error"),

    @Json(name = "remove_data_error")
    RemoveDataError("remove_data_error"),

    @Json(name = "unavailable_user_error")
    UnavailableUserError("unavailable_user_error"),

    @Json(name = "socket_communication_error")
    SocketCommunicationError("socket_communication_error"),

    @Json(name = "duplicate_error")
    DuplicateError("duplicate_error"),

    @Json(name = "already_done_error")
    AlreadyDoneError("already_done_error"),

    @Json(name = "auth_invalid_error")
    AuthInvalidError("auth_invalid_error"),

    @Json(name = "not_found_error")
    NotFoundError("not_found_error"),

    @Json(name = "too_many_request_attempt_error")
    TooManyRequestAttemptError("too_many_request_attempt_error"),

    @Json(name = "input_parameter_error")
    InputParameterError("input_parameter_error"),

    @Json(name = "service_operating_hours_error")
    ServiceOperatingHoursError("service_operating_hours_error"),

    @Json(name = "punishment_validation_error")
    PunishmentValidationError("punishment_validation_error"),

    /**
     * The constant name and the wire string differ in word order; only the string matters when
     * parsing or writing.
     */
    @Json(name = "blocked_user_error")
    UserBlockedError("blocked_user_error"),

    @Json(name = "self_termination_error")
    SelfTerminationError("self_termination_error")
}
