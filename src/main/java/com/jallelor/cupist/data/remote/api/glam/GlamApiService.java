/*
 * Sends user feedback and contact requests and reads the server time. Two enums hold the feedback
 * type strings in their code fields.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.request.ContactRequest;
import com.jallelor.cupist.data.model.glam.response.ServerTimeResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GlamApiService {
    /**
     * Each constant's code is the exact string stored for it, e.g. FIX holds "UF02"; it is not
     * derived from the constant's name.
     */
    enum REQUEST_FEEDBACK {
        GOOD("UF00"),
        FUNCTION("UF01"),
        FIX("UF02"),
        SUGGEST("UF03");

        public String code;

        REQUEST_FEEDBACK(String code) {
            this.code = code;
        }
    }

    /**
     * These codes are capitalized words: DEVICE holds "Device" and PHONE holds "Phone".
     */
    enum REQUEST_FEEDBACK_WITH_DEVICE {
        DEVICE("Device"),
        PHONE("Phone")
        ;

        public String code;

        REQUEST_FEEDBACK_WITH_DEVICE(String code) {
            this.code = code;
        }
    }

    /**
     * context goes beside type; a null context is left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/v1/service/feedback")
    Call<JsonObject> feedback(@Field("type") String type,
                              @Field("context") String context);

    @GET("/api/v1/service/time")
    Call<ServerTimeResponse> serverTime();

    @POST("/api/v1/join_feedback")
    Call<JsonObject> contact(@Body ContactRequest contactRequest);
}
