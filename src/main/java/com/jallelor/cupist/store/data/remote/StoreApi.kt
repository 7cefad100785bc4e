package com.jallelor.cupist.store.data.remote

import com.jallelor.cupist.purchase.data.CountryProductIds
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface StoreApi {
    /**
     * 스토어 판매 ID 리스트 조회
     */
    @GET("/api/v1/stores/products")
    fun getCountryProductIds(): Call<CountryProductIds>

    /**
     * 스토어 포인트 조회
     */
    @GET("/api/potato/store/v1/points")
    fun getStorePoint(): Call<StorePointResponse>

    /**
     * 스토어 상품 조회
     *
     * @param request 필요한 스토어 정보들을 찾을 것
     */
    @POST("/api/v4/stores/info")
    fun getStore(@Body request: StoreRequest): Call<StoreResponse>

    /**
     * 스토어 요금제 가능여부 조회
     *
     * @param type 요금제 타입
     */
    @FormUrlEncoded
    @POST("/api/v1/stores/spendable")
    fun spendable(
        @Field("spending_type") type: String
    ): Call<SpendableResponse>

    /**
     * 남은 젬 조회
     */
    @GET("/api/v1/stores/remain")
    fun getRemainPoint(): Call<RemainPointResponse>

    /**
     * 젬 사용내역
     * @param page 페이지 넘버
     */
    @GET("/api/v2/stores")
    fun getGemHistory(@Query("page") page: String): Call<GemHistoryResponse>

    /**
     * Event 를 가져온다.
     */
    @GET("/api/v2/events")
    fun getEvents(): Call<EventResponse>
}
