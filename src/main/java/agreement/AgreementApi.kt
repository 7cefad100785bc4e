/*
 * Retrofit endpoint declarations for agreements: two POST calls send a RegisterRequest body, and a
 * GET reads the marketing agreement back as a MarketingResponse.
 */
package agreement

import com.jallelor.cupist.register.data.RegisterRequest
import com.jallelor.cupist.register.data.remote.MarketingResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AgreementApi {

    /**
     * Returns Call<Unit>, so any response body is discarded.
     */
    @POST("/api/potato/v1/agreements")
    fun submitAgreements(
        @Body request: RegisterRequest
    ): Call<Unit>

    @POST("/api/potato/v1/agreements/ad")
    fun submitMarketingAgreement(
        @Body request: RegisterRequest
    ): Call<MarketingResponse>

    @GET("/api/potato/v1/agreements/ad")
    fun getMarketingAgreement(): Call<MarketingResponse>

}
