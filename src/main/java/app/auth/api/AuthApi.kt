/*
 * Retrofit interface declaring POST endpoints that validate an email, a Facebook login or a device
 * identifier, add an authorization, update the user's current region and timezone, and send a
 * recommendation for a hashed user id. Form-encoded methods send their arguments as named fields,
 * while validateFacebook and addAuthorization send a request object as the body through the
 * configured converter. Every method returns a Call that does nothing until the caller executes or
 * enqueues it.
 */
package app.auth.api

import com.jallelor.cupist.authorization.identification.data.remote.AddAuthorizationRequest
import com.jallelor.cupist.data.model.glam.request.ValidationFacebookRequest
import com.jallelor.cupist.data.model.glam.response.validate.ValidationFacebookResponse
import com.jallelor.cupist.authorization.identification.data.remote.ValidationResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {

    @FormUrlEncoded
    @POST("/api/v2/validations/email")
    fun validateEmail(@Field("identification") email: String): Call<ValidationResponse>

    @POST("/api/v3/validations/facebook")
    fun validateFacebook(@Body facebookRequest: ValidationFacebookRequest): Call<ValidationFacebookResponse>

    @POST("/api/v4/authorizations/add")
    fun addAuthorization(@Body addAuthorizationRequest: AddAuthorizationRequest): Call<Any>

    /**
     * Sends the device identifier under the same "identification" field as validateEmail, so the
     * two requests differ only by path and API version.
     */
    @FormUrlEncoded
    @POST("/api/v2/validations/device")
    fun validateDevice(@Field("identification") uuid: String): Call<ValidationResponse>

    @FormUrlEncoded
    @POST("/api/v6/users/me/current_region")
    fun updateCurrentRegion(@Field("current_region") region: String, @Field("timezone") timezone: String): Call<Any>

    @FormUrlEncoded
    @POST("/api/v2/recommends")
    fun recommendWithHashId(@Field("hashed_user_id") hashedUserId: String): Call<Any>
}
