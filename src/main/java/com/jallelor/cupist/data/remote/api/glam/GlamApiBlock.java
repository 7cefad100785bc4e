/*
 * Declares Retrofit calls for blocking a user, reading block state, setting and refreshing the
 * block type, and adding a contact list. Two enums hold wire strings for block types and yes/no
 * flags.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.request.PhoneNumberRequest;
import com.jallelor.cupist.data.model.glam.response.BlockingResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface GlamApiBlock {
    /**
     * Maps each block source to its lowercase wire string, e.g. PHONE holds "phone".
     */
    enum REQUEST_BLOCK {
        FACEBOOK("facebook"),
        PHONE("phone")
        ;

        public String code;

        REQUEST_BLOCK(String code) {
            this.code = code;
        }
    }

    /**
     * YES holds "Y" and NO holds "N" in code.
     */
    enum REQUEST_YN {
        YES("Y"),
        NO("N");

        public String code;

        REQUEST_YN(String code) {
            this.code = code;
        }
    }

    @POST("/api/v4/block/{userId}")
    Call<JsonObject> blockUser(@Path("userId") String userId);

    @GET("/api/v5/block")
    Call<BlockingResponse> blocking();

    /**
     * Retrofit throws on a map holding a null key or value, so every entry must be filled before
     * the call.
     */
    @FormUrlEncoded
    @POST("/api/v4/block_type")
    Call<JsonObject> setBlocking(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("/api/v5/block_type/refresh")
    Call<JsonObject> refreshBlocking(@Field("type") String type);

    @POST("/api/v4/sms/contact/add")
    Call<JsonObject> addContactList(@Body PhoneNumberRequest phoneNumberRequest);
}
