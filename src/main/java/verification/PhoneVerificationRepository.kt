/*
 * Wraps the verification endpoints of ApiService as suspend calls. Each call awaits the Retrofit
 * Response and passes it through bodyOrThrow, which returns the parsed body on success and throws
 * otherwise. The phone-state and associated-account calls also send the client credentials held by
 * ConstantDataSource.
 */
package verification

import app.verification.api.ApiService
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.verification.phone.data.remote.AssociatedAccountResponse
import com.jallelor.cupist.verification.phone.data.remote.CheckVerificationResponse
import com.jallelor.cupist.verification.phone.data.remote.PhoneStateResponse
import com.jallelor.cupist.verification.phone.data.remote.RequestVerificationResponse
import retrofit2.Response

/**
 * The phone-verification data source (sending and checking SMS codes). GlamApp holds it lazily;
 * the verification screens, login and find-account call it. A failed call throws
 * [RequestResultException] with the server's error body.
 */
class PhoneVerificationRepository(
    private val api: ApiService,
    private val constants: ConstantDataSource
) {
    /**
     * A successful answer may still have no body, so callers get null rather than an exception;
     * any non-2xx status throws with the error body.
     */
    private fun <T> Response<T>.bodyOrThrow(): T? =
        if (isSuccessful) body() else throw RequestResultException(errorBody())

    suspend fun requestVerification(countryCode: String, phoneNumber: String, language: String): RequestVerificationResponse? =
        api.requestVerification(countryCode, phoneNumber, language).bodyOrThrow()

    suspend fun checkVerification(verificationId: Int, code: String): CheckVerificationResponse? =
        api.checkVerification(verificationId, code).bodyOrThrow()

    /**
     * Besides the number, id and code it is given, every call adds the client id and its
     * credential from constants.
     */
    suspend fun getPhoneState(phoneNumber: String, verificationId: Int, verificationCode: String): PhoneStateResponse? =
        api.getPhoneState(phoneNumber, verificationId, verificationCode, constants.clientId, constants.clientSecret).bodyOrThrow()

    /**
     * Same request and result as getPhoneState.
     */
    suspend fun checkPhoneState(phoneNumber: String, verificationId: Int, verificationCode: String): PhoneStateResponse? =
        getPhoneState(phoneNumber, verificationId, verificationCode)

    suspend fun getAssociatedAccount(phoneNumber: String, verificationId: Int, verificationCode: String): AssociatedAccountResponse? =
        api.getAssociatedAccount(phoneNumber, verificationId, verificationCode, constants.clientId, constants.clientSecret).bodyOrThrow()

    /** True when the server's guidance makes the signed-in user register a phone number. */
    suspend fun isPhoneRegistrationForced(): Boolean =
        api.getUserGuidance().bodyOrThrow()?.data?.forcedRegisterPhoneNumber == true
}
