/*
 * Reads refund history, either unfiltered or for one malice_user_id, and posts a refund for a
 * given id.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse;
import com.jallelor.cupist.malice.data.response.MaliceRefundResultResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GlamApiMaliceRefund {
    @GET("/api/v1/malice_refunds")
    Call<MaliceRefundHistoryResponse> getMaliceRefunds();

    /**
     * This overload returns the same response type as the no-argument form. The id must not be
     * null, because Retrofit rejects null path values.
     */
    @GET("/api/v1/malice_refunds/{malice_user_id}")
    Call<MaliceRefundHistoryResponse> getMaliceRefunds(@Path("malice_user_id") String maliceUserId);

    @POST("/api/v1/malice_refunds/{malice_user_id}/refund")
    Call<MaliceRefundResultResponse> refund(@Path("malice_user_id") String maliceUserId);
}
