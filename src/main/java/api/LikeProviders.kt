/*
 * Declares suspending Retrofit calls for the verification center. Each call returns the raw
 * Response, so a non-2xx reply does not throw and callers check isSuccessful themselves.
 */
package api

import com.jallelor.cupist.verification.center.data.VerificationResponse
import com.jallelor.cupist.verification.photo.data.AdminLorreVikResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * The verification-center API: the user's self verifications (photo, job, company) and the photo
 * (selfie) verification the service asks for, with the picture the user submits for it.
 */
interface LikeProviders {
    /**
     * These paths have no leading slash, so they resolve under the base URL's path.
     */
    @GET("api/v1/verifications/self")
    suspend fun getSelfVerifications(): Response<VerificationResponse>

    @GET("api/v1/verifications/picture")
    suspend fun getPictureVerification(): Response<AdminLorreVikResponse>

    @Multipart
    @POST("api/v1/verifications/picture")
    suspend fun submitPicture(@Part picture: MultipartBody.Part): Response<AdminLorreVikResponse>

    @Multipart
    @POST("api/v1/verifications/self/{id}")
    suspend fun submitSelfPicture(@Path("id") id: String, @Part picture: MultipartBody.Part): Response<VerificationResponse>
}
