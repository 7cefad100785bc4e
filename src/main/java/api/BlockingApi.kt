/*
 * Declares Retrofit calls for blocking users, turning on block types and uploading contacts. Every
 * call except requestBlocking reads its body as Any, with no model type.
 */
package api

import com.jallelor.cupist.blocking.data.request.ActivateBlockRequest
import com.jallelor.cupist.blocking.data.request.BlockRequest
import com.jallelor.cupist.blocking.data.request.RefreshBlockRequest
import com.jallelor.cupist.blocking.data.response.BlockingResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Blocking endpoints (Moshi): one user, the acquaintance block types and the uploaded contacts.
 */
interface BlockingApi {
    /**
     * The leading slash makes the path resolve from the host root, not under any path in the base
     * URL.
     */
    @POST("/api/v4/block/{userId}")
    fun block(@Path("userId") userId: String): Call<Any>

    /**
     * This v5 overload sends a BlockRequest body along with the same user path.
     */
    @POST("/api/v5/block/{userId}")
    fun block(@Path("userId") userId: String, @Body request: BlockRequest): Call<Any>

    @POST("/api/v4/block_type")
    fun activateBlock(@Body request: ActivateBlockRequest): Call<Any>

    @POST("/api/v5/block_type/refresh")
    fun refreshBlock(@Body request: RefreshBlockRequest): Call<Any>

    @GET("/api/v5/block")
    fun requestBlocking(): Call<BlockingResponse>

    /**
     * The request is form-encoded, and each list element becomes its own phone_numbers field.
     */
    @FormUrlEncoded
    @POST("/api/v4/sms/contact/add")
    fun uploadPhoneList(@Field("phone_numbers") phoneList: List<String>): Call<Any>
}
