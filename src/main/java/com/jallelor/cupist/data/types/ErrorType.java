/*
 * Lists the error codes that Gson maps from server error strings by their SerializedName values,
 * plus client-side codes whose names start with client_. Each constant also carries one mutable
 * leftTime string, read and written through the ApiCallLeftTime accessors.
 */
package com.jallelor.cupist.data.types;

import com.google.gson.annotations.SerializedName;

public enum ErrorType {

    @SerializedName("invalid_request") INVALID_REQUEST,
    @SerializedName("access_denied") ACCESS_DENIED,
    @SerializedName("invalid_credentials") INVALID_CREDENTIALS,
    @SerializedName("duplicate") DUPLICATE,
    @SerializedName("phone_number_duplicate") PHONE_NUMBER_DUPLICATE,
    @SerializedName("already_done") ALREADY_DONE,
    @SerializedName("already_connected") ALREADY_CONNECTED,
    @SerializedName("target_is_myself") TARGET_IS_MYSELF,
    @SerializedName("auth_invalid") AUTH_INVALID,
    @SerializedName("auth_type_duplicated") AUTH_TYPE_DUPLICATE,
    @SerializedName("auth_count_lack") AUTH_COUNT_LACK,
    @SerializedName("sms_key_invalid") SMS_KEY_INVALID,
    @SerializedName("sms_block_forever") SMS_BLOCK_FOREVER,
    @SerializedName("sms_block_temp") SMS_BLOCK_TEMP,
    @SerializedName("point_not_enough") POINT_NOT_ENOUGH,
    @SerializedName("upload_error") UPLOAD_ERROR,
    @SerializedName("target_is_same_value") TARGET_IS_SAME_VALUE,
    @SerializedName("not_found") NOT_FOUND,
    @SerializedName("sms_send_error") SMS_SEND_ERROR,
    @SerializedName("phone_number_block") PHONE_NUMBER_BLOCK,
    @SerializedName("facebook_block") FACEBOOK_BLOCK,
    @SerializedName("blocked_nickname") NICKNAME_BLOCK,
    @SerializedName("invalid_user_state") INVALID_USER_STATE,
    @SerializedName("sendbird_error") SENDBIRD_ERROR,
    @SerializedName("sms_time_out") SMS_TIME_OUT,
    @SerializedName("invalid_sms_token") INVALID_SMS_TOKEN,
    @SerializedName("too_many_request_attempt") TOO_MANY_REQUEST_ATTEMPT,
    @SerializedName("profile_boost_in_progress") PROFILE_BOOST_IN_PROGRESS,
    @SerializedName("internal_error") INTERNAL_ERROR,
    @SerializedName("generate_data_error") GENERATE_DATA_ERROR,

    /** Client's error code. */
    @SerializedName("client_500") CODE_500,
    @SerializedName("client_503") CODE_503,
    @SerializedName("client_undefined") UNDEFINED,
    ;

    /**
     * Enum constants are single shared instances, so a value set on one constant is seen by every
     * later holder of that constant until it is overwritten. This field is not part of the name
     * mapping and stays null until setApiCallLeftTime is called.
     */
    private String leftTime;

    public String getApiCallLeftTime() {
        return leftTime;
    }

    /**
     * The last write wins across all callers, and passing null clears the value for everyone.
     */
    public void setApiCallLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }
}
