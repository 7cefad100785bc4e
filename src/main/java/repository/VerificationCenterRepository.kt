/*
 * All calls suspend, so callers run them from a coroutine, and every result may be null.
 */
package repository

import com.jallelor.cupist.verification.center.data.VerificationResponse
import com.jallelor.cupist.verification.photo.data.AdminLorreVikData
import okhttp3.MultipartBody

/**
 * The user's verifications: the verification center's list and the photo (selfie) verification.
 */
interface VerificationCenterRepository {
    /**
     * The verification center's list for the user, read from the service on every call rather than
     * cached.
     */
    suspend fun fetchVerification(): VerificationResponse?

    /** The photo verification the service holds for the user (its state and pictures). */
    suspend fun getAdminVerification(): AdminLorreVikData?

    /** Submits the selfie; the answer is the verification as it now stands (waiting for review). */
    suspend fun submitAdminPicture(picture: MultipartBody.Part): AdminLorreVikData?

    /** Submits the user's own photo for the self verification [id]; the answer is the center's list as it now stands. */
    suspend fun submitSelfPicture(id: String, picture: MultipartBody.Part): VerificationResponse?
}
