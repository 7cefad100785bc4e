/*
 * A deprecated pair of GETs that list messages and read one message by id; code using the type
 * gets deprecation warnings.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.response.MessageResponse;
import com.jallelor.cupist.data.model.glam.response.ReadMessageResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;

@Deprecated
public interface GlamApiMessage {
    @GET("/api/v2/message")
    Call<MessageResponse> message();

    @GET("/api/v1/message/{messageId}")
    Call<ReadMessageResponse> readMessage(@Path("messageId") String messageId);
}
