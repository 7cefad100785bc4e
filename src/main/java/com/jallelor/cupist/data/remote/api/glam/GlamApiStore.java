/*
 * Store calls: a purchase by JSON body, a spendability check, lookups of events, remaining points
 * and store info, plus two form posts that report purchased product ids.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.request.PurchaseRequest;
import com.jallelor.cupist.data.model.glam.request.StoreInfoRequest;
import com.jallelor.cupist.data.model.glam.response.PurchaseResultResponse;
import com.jallelor.cupist.data.model.glam.response.RemainPointResponse;
import com.jallelor.cupist.data.model.glam.response.SpendableResponse;
import com.jallelor.cupist.data.model.glam.response.store.EventResponse;
import com.jallelor.cupist.data.model.glam.response.store.StoreInfoResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GlamApiStore {
    @POST("/api/v5/stores/purchase")
    Call<PurchaseResultResponse> purchase(@Body PurchaseRequest purchaseRequest);

    /**
     * spending_type is the only field, so a null value would leave the form empty.
     */
    @FormUrlEncoded
    @POST("/api/v1/stores/spendable")
    Call<SpendableResponse> canSpend(@Field("spending_type") String spendingType);

    @GET("/api/v2/events")
    Call<EventResponse> getEvent();

    @GET("/api/v1/stores/remain")
    Call<RemainPointResponse> remainPoint();

    @POST("/api/v4/stores/info")
    Call<StoreInfoResponse> storeInfo(@Body StoreInfoRequest storeInfoRequest);

    /**
     * Each list element is sent as its own purchase_products[] field, e.g. ["a","b"] gives two
     * fields with the brackets URL-encoded. An empty list sends no fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/target_events")
    Call<JsonObject> postPurchasedProducts(@Field("purchase_products[]") List<String> uuid);

    /**
     * Uses the same repeated-field encoding as postPurchasedProducts, posted to the sync path.
     */
    @FormUrlEncoded
    @POST("/api/v1/target_events/sync")
    Call<JsonObject> syncPurchasedProducts(@Field("purchase_products[]") List<String> uuid);
}
