/*
 * A Retrofit interface with three GET endpoints: two for contributions and one for user
 * properties. Each method returns a Call that the caller must execute or enqueue.
 */
package app.statistics2

import com.jallelor.cupist.statistics.data.remote.ContributionsResponse
import com.jallelor.cupist.statistics.data.remote.ContributionsResponseLegacy
import com.jallelor.cupist.statistics.data.remote.UserPropertiesResponse
import retrofit2.Call
import retrofit2.http.GET

interface GlamRemoteApi {

    @GET("/api/potato/store/v1/points/contributions")
    fun getContributions(): Call<ContributionsResponse>

    /**
     * The legacy contributions endpoint returns its own response type, separate from
     * getContributions.
     */
    @GET("/api/v1/contributions")
    fun getLegacyContributions(): Call<ContributionsResponseLegacy>

    @GET("/api/v1/amplitude/user_properties")
    fun getUserProperties(): Call<UserPropertiesResponse>

}
