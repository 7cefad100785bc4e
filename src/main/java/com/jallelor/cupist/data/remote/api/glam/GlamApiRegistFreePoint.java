/*
 * Registers a Facebook like or a YouTube subscription with a JSON body. Each one is checked by an
 * empty POST that returns RegistFreePointResponse.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.request.RegistFreePointRequest;
import com.jallelor.cupist.data.model.glam.response.RegistFreePointResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GlamApiRegistFreePoint {
    @POST("/api/v1/facebook_like")
    Call<JsonObject> registFacebookLike(@Body RegistFreePointRequest registFreePointRequest);

    /**
     * The check calls take no body parameter, so Retrofit sends an empty body for the POST.
     */
    @POST("/api/v1/facebook_like/check")
    Call<RegistFreePointResponse> checkFacebookLike();

    @POST("/api/v1/youtube_subscribe")
    Call<JsonObject> registYoutubeSubscribe(@Body RegistFreePointRequest registFreePointRequest);

    @POST("/api/v1/youtube_subscribe/check")
    Call<RegistFreePointResponse> checkYoutubeSubscribe();
}
