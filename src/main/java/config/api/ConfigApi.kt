/*
 * Declares a Retrofit GET for the test-group configuration, returned as a Call the caller must
 * run.
 */
package config.api

import com.jallelor.cupist.feature.data.remote.TestGroupResponse
import retrofit2.Call
import retrofit2.http.GET

interface ConfigApi {
    @GET("api/potato/configuration/v1/test-group")
    fun getTestGroup(): Call<TestGroupResponse>
}
