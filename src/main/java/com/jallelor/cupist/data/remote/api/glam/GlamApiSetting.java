/*
 * Changes notification and introduction settings by form post, and reads authorization settings by
 * GET.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.response.SettingAuthorizationResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GlamApiSetting {
    /**
     * Holds the same Y/N wire strings as the GlamApiBlock enum of this name, but it is a separate
     * type, so the two are not interchangeable.
     */
    enum REQUEST_YN {
        YES("Y"),
        NO("N");

        public String code;

        REQUEST_YN(String code) {
            this.code = code;
        }
    }

    /**
     * Each map entry becomes a form field; null keys or values make Retrofit throw.
     */
    @FormUrlEncoded
    @POST("/api/v2/settings/notification")
    Call<JsonObject> settingNotification(@FieldMap Map<String, String> payload);

    @FormUrlEncoded
    @POST("/api/v2/settings/introduction")
    Call<JsonObject> settingIntroduction(@Field("is_introduce_disable") String isIntroduce);

    @GET("/api/v1/settings/authorization")
    Call<SettingAuthorizationResponse> settingAuthorization();
}
