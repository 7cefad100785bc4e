/*
 * Retrofit endpoints for malicious-user refunds: two reads of refund history, one for all refunds
 * and one for a single malicious user, and a POST that requests the refund. Each returns a Call
 * that the caller still has to execute or enqueue.
 */
package com.jallelor.cupist.malice.data

import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse
import com.jallelor.cupist.malice.data.response.MaliceRefundResultResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Refunds for chats with users found malicious (the same endpoints as the legacy GlamApiMaliceRefund). */
interface MaliceApi {
    /**
     * The leading slash makes each path absolute, so Retrofit resolves it against the host root
     * rather than any path in the base URL.
     */
    @GET("/api/v1/malice_refunds")
    fun getMaliceRefunds(): Call<MaliceRefundHistoryResponse>

    @GET("/api/v1/malice_refunds/{malice_user_id}")
    fun getMaliceRefunds(@Path("malice_user_id") maliceUserId: String): Call<MaliceRefundHistoryResponse>

    @POST("/api/v1/malice_refunds/{malice_user_id}/refund")
    fun refund(@Path("malice_user_id") maliceUserId: String): Call<MaliceRefundResultResponse>
}
