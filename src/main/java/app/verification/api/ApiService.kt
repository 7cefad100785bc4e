/*
 * Declares the phone-verification endpoints for Retrofit. Every call is a suspend function that
 * returns Response, so an HTTP error status arrives as an unsuccessful response instead of an
 * exception, while a network failure still throws. All POSTs send their fields form-encoded in the
 * request body.
 */
package app.verification.api

import com.jallelor.cupist.verification.phone.data.remote.AssociatedAccountResponse
import com.jallelor.cupist.verification.phone.data.remote.CheckVerificationResponse
import com.jallelor.cupist.verification.phone.data.remote.PhoneStateResponse
import com.jallelor.cupist.verification.phone.data.remote.RequestVerificationResponse
import com.jallelor.cupist.verification.phone.data.remote.UserGuidanceResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The phone-verification API: an SMS code is requested for a number, then checked; the checked
 * verification (id and code) identifies the number in the state and associated-account queries.
 */
interface ApiService {
    @FormUrlEncoded
    @POST("api/v1/verifications/phone")
    suspend fun requestVerification(
        @Field("country_code") countryCode: String,
        @Field("phone_number") phoneNumber: String,
        @Field("language") language: String
    ): Response<RequestVerificationResponse>

    /**
     * The verification id travels in the path and the user's code travels as a form field; both
     * are what the later state and account queries send again.
     */
    @FormUrlEncoded
    @POST("api/v1/verifications/phone/{id}/check")
    suspend fun checkVerification(
        @Path("id") verificationId: Int,
        @Field("code") code: String
    ): Response<CheckVerificationResponse>

    /**
     * Sends the checked verification (its id and code) together with the client id and secret. All
     * five values go as body fields, not as query parameters.
     */
    @FormUrlEncoded
    @POST("api/v1/verifications/phone/state")
    suspend fun getPhoneState(
        @Field("phone_number") phoneNumber: String,
        @Field("phone_verification_id") verificationId: Int,
        @Field("code") verificationCode: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<PhoneStateResponse>

    /**
     * Takes the same five fields as getPhoneState and posts them to the account endpoint, so a
     * caller can reuse the values it sent there.
     */
    @FormUrlEncoded
    @POST("api/v1/verifications/phone/account")
    suspend fun getAssociatedAccount(
        @Field("phone_number") phoneNumber: String,
        @Field("phone_verification_id") verificationId: Int,
        @Field("code") verificationCode: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<AssociatedAccountResponse>

    /**
     * Takes no arguments, and the path names the current user ("me"). The answer therefore depends
     * on the credentials the HTTP client attaches, which this interface does not set.
     */
    @GET("api/v1/users/me/guidance")
    suspend fun getUserGuidance(): Response<UserGuidanceResponse>
}
