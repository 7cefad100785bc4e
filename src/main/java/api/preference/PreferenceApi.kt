/*
 * Declares Retrofit calls that fetch and replace a preference resource at one shared path, with
 * GET and PUT both decoding a PreferenceResponse.
 */
package api.preference

import com.jallelor.cupist.matching.data.request.PreferenceRequest
import com.jallelor.cupist.matching.setting.data.remote.PreferenceResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface PreferenceApi {

    @GET("/api/potato/preference/v6")
    fun getPreference(): Call<PreferenceResponse>

    /**
     * The PUT serializes PreferenceRequest as the request body.
     */
    @PUT("/api/potato/preference/v6")
    fun updatePreference(
        @Body requestBody: PreferenceRequest
    ): Call<PreferenceResponse>

}
