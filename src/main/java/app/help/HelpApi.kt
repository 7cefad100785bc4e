package app.help

import com.jallelor.cupist.help.data.response.FaqResponse
import retrofit2.Call
import retrofit2.http.GET

/**
 * Help API
 */
interface HelpApi {
    /**
     * Request FAQ data
     *
     * @return FAQ response data
     */
    @GET("/api/v5/faq")
    fun requestFaq(): Call<FaqResponse>
}
