/*
 * Server-side checks: a JSON body for Facebook, and form posts for device, email, authorization
 * type and nickname, each returning a typed result.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.request.ValidationFacebookRequest;
import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationDeviceResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationEmailResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationFacebookResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GlamApiValidation {

    @POST("/api/v3/validations/facebook")
    Call<ValidationFacebookResponse> validateFacebook(@Body ValidationFacebookRequest validationFacebookRequest);

    /**
     * The device and email checks send the same single identification field to different paths and
     * return different response types.
     */
    @FormUrlEncoded
    @POST("/api/v2/validations/device")
    Call<ValidationDeviceResponse> validateDevice(@Field("identification") String identification);


    @FormUrlEncoded
    @POST("/api/v2/validations/email")
    Call<ValidationEmailResponse> validateEmail(@Field("identification") String identification);

    /**
     * Returns the shared ResultResponse, as validationNickname does.
     */
    @FormUrlEncoded
    @POST("/api/v1/validations/authorization")
    Call<ResultResponse> validationAuthorization(@Field("identification") String identification
            , @Field("type") String type);

    /**
     * A null nickname leaves the form with no fields.
     */
    @FormUrlEncoded
    @POST("/api/v2/validations/nickname")
    Call<ResultResponse> validationNickname(@Field("nickname") String nickname);
}
