/*
 * Retrofit interface for the authorization endpoints: it authorizes with a JSON body, logs in and
 * out through the OAuth token path, and signs in or registers a device with form-encoded fields.
 */
package app.login2

import com.jallelor.cupist.authorization.data.remote.AccessTokenResponse
import com.jallelor.cupist.authorization.data.request.AuthorizationRequest
import com.jallelor.cupist.authorization.data.request.LoginRequest
import com.jallelor.cupist.authorization.data.response.AuthorizationResponse
import com.jallelor.cupist.authorization.data.response.LogoutResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthorizationApi {
    @POST("/api/v7/authorizations")
    fun authorize(
        @Body request: AuthorizationRequest
    ): Call<AuthorizationResponse>

    /**
     * Logout and login share the path "/oauth/access_token" and differ only by HTTP method, DELETE
     * here and POST below.
     */
    @DELETE("/oauth/access_token")
    fun logout(): Call<LogoutResponse>

    /**
     * Every value is sent as a form field, so the fields' names must match the server's exactly;
     * the app version travels as an Int.
     */
    @FormUrlEncoded
    @POST("/api/v3/devices/authorization")
    fun loginWithDevice(
        @Field("identification") identification: String,
        @Field("password") password: String,
        @Field("device_type") deviceType: String,
        @Field("device_name") deviceName: String,
        @Field("app_version") applicationVersion: Int
    ): Call<Any>

    /**
     * Registers this device (its id and the encoded id) for the signed-in member.
     */
    @FormUrlEncoded
    @POST("/api/v3/devices")
    fun registerDevice(
        @Field("device_token") deviceToken: String,
        @Field("device_token_id") deviceTokenId: String,
        @Field("os") os: String,
        @Field("model") model: String,
        @Field("app_version") buildVersionCode: Int
    ): Call<Any>

    /**
     * The LoginRequest is sent as the request body, and the AccessTokenResponse is built from the
     * reply by the converter.
     */
    @POST("/oauth/access_token")
    fun login(
        @Body loginRequest: LoginRequest
    ): Call<AccessTokenResponse>
}
