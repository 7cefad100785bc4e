/*
 * Email account settings. One form post changes the password from old to new, another posts to the
 * forgotten-password path, and a GET hits the email verify path.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GlamApiSettingMail {
    @FormUrlEncoded
    @POST("/api/v1/settings/email/password")
    Call<JsonObject> changePassword(@Field("old_password") String oldPassword,
                                    @Field("new_password") String newPassword);

    /**
     * language is sent beside identification; a null language is dropped from the form.
     */
    @FormUrlEncoded
    @POST("/api/v1/settings/email/password/forget")
    Call<JsonObject> forgetPassword(@Field("identification") String identification,
                                    @Field("language") String language);

    @GET("/api/v1/settings/email/verify")
    Call<JsonObject> verifyEmail();

}
