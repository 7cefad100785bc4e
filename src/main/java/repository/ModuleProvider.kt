/*
 * Each method calls one LikeProviders endpoint and passes its Response through bodyOrThrow. The
 * photo-verification calls also unwrap the body's data field, so a successful answer with no body
 * gives null rather than an error. Callers must run these calls in a coroutine.
 */
package repository

import api.LikeProviders
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.verification.center.data.VerificationResponse
import com.jallelor.cupist.verification.photo.data.AdminLorreVikData
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * [VerificationCenterRepository] on the verification-center API; a failed call throws
 * [RequestResultException] with the server's error body.
 */
class ModuleProvider(private val api: LikeProviders) : VerificationCenterRepository {
    /**
     * isSuccessful means a code from 200 to 299. A 204 with no body returns null, while a 404
     * throws RequestResultException with the error body.
     */
    private fun <T> Response<T>.bodyOrThrow(): T? =
        if (isSuccessful) body() else throw RequestResultException(errorBody())

    override suspend fun fetchVerification(): VerificationResponse? = api.getSelfVerifications().bodyOrThrow()

    override suspend fun getAdminVerification(): AdminLorreVikData? = api.getPictureVerification().bodyOrThrow()?.data

    override suspend fun submitAdminPicture(picture: MultipartBody.Part): AdminLorreVikData? =
        api.submitPicture(picture).bodyOrThrow()?.data

    override suspend fun submitSelfPicture(id: String, picture: MultipartBody.Part): VerificationResponse? =
        api.submitSelfPicture(id, picture).bodyOrThrow()
}
