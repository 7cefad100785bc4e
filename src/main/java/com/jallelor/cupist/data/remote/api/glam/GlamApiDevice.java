/*
 * Declares two device calls. One is a form post that authorizes a device with credentials and app
 * details. The other is a deprecated JSON post of push registration data.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.request.RegistGoogleCloudMessageRequest;
import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GlamApiDevice {
    /**
     * version is an int, and Retrofit writes it as its decimal string in the form body, e.g. 57
     * becomes app_version=57.
     */
    @FormUrlEncoded
    @POST("/api/v3/devices/authorization")
    Call<JsonObject> authorizationDevice(@Field("identification") String identification,
                                         @Field("password") String password,
                                         @Field("device_type") String deviceType,
                                         @Field("device_name") String deviceName,
                                         @Field("app_version") int version);

    @Deprecated
    @POST("/api/v3/devices/pushinfo")
    Call<JsonObject> registGoogleCloudMessage(@Body RegistGoogleCloudMessageRequest registGcmRequest);
}
