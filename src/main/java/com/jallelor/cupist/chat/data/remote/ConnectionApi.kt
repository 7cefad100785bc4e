/*
 * Declares the Retrofit endpoints for one chat connection. The connection and its opponent are
 * read by channel URL, while opening, disconnecting, refunding and refreshing refundability go by
 * connection id. Each method only builds a Call, and nothing reaches the server until the caller
 * executes or enqueues it. Path values are put into the URL, and the form-encoded methods send
 * their @Field values as the request body.
 */
package com.jallelor.cupist.chat.data.remote

import com.jallelor.cupist.chat.data.response.ConnectionResponse
import com.jallelor.cupist.chat.data.response.OpenResponse
import com.jallelor.cupist.chat.data.response.OpponentResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The connection (chat room) REST API: a room is known by its channel URL and its connection id. */
interface ConnectionApi {
    @GET("/api/v1/connections/channel/{channel_url}")
    fun getConnection(@Path("channel_url") channelUrl: String): Call<ConnectionResponse>

    @GET("/api/v1/connections/channel/{channel_url}/opponent")
    fun getOpponent(@Path("channel_url") channelUrl: String): Call<OpponentResponse>

    /** type: "spend_free_count" or "spend_point". */
    @FormUrlEncoded
    @POST("/api/v1/connections/{connection_id}/open")
    fun openChat(@Path("connection_id") connectionId: String, @Field("type") type: String): Call<OpenResponse>

    @FormUrlEncoded
    @POST("/api/v1/connections/{connection_id}/disconnect")
    fun disconnect(@Path("connection_id") connectionId: String, @Field("reason") reason: String): Call<Any>

    @POST("/api/v1/connections/{connection_id}/refund")
    fun refund(@Path("connection_id") connectionId: String): Call<Any>

    @FormUrlEncoded
    @PUT("/api/v1/connections/{connection_id}/refundable")
    fun refreshRefundable(@Path("connection_id") connectionId: String, @Field("channel_url") channelUrl: String): Call<Any>
}
