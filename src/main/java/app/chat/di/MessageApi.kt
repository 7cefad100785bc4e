/*
 * Declares the Retrofit message endpoints (message list, one message read by id, and the
 * regulation data), each returned as an unexecuted Call parsed into its response type.
 */
package app.chat.di

import com.jallelor.cupist.message.data.response.MessageResponse
import com.jallelor.cupist.message.data.response.ReadMessageResponse
import com.jallelor.cupist.message.data.response.RegulationResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface MessageApi {

    @GET("/api/v2/message")
    fun message(): Call<MessageResponse>

    /**
     * The messageId string is substituted into the path segment.
     */
    @GET("/api/v1/message/{messageId}")
    fun read(@Path("messageId") messageId: String): Call<ReadMessageResponse>

    @GET("/api/potato/regulation/v1")
    fun getRegulation(): Call<RegulationResponse>

}
