/*
 * Declares the account-access operations a sign-in flow calls: loading the gateway state, logging
 * in, registering the device, checking and adding identifications, authorizing, and sending
 * invitation and region data. Every method returns its result directly rather than through a
 * callback, so each call holds its thread until it finishes. The @Throws annotations only tell
 * Java callers which checked exceptions to expect; Kotlin does not enforce them.
 */
package app.authorization

import com.jallelor.cupist.authorization.data.request.AuthorizationRequest
import com.jallelor.cupist.authorization.data.request.LoginRequest
import com.jallelor.cupist.authorization.data.response.AuthorizationResponse
import com.jallelor.cupist.authorization.identification.data.remote.ValidationData
import com.jallelor.cupist.authorization.identification.exception.AuthorizeException
import com.jallelor.cupist.authorization.identification.exception.DataNotAvailableException
import com.jallelor.cupist.authorization.identification.exception.LoginException
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.gateway.exception.GatewayException
import com.jallelor.cupist.iplocation.data.CurrentRegion
import java.io.IOException

interface AuthorizationRepository2 {

    @Throws(DataNotAvailableException::class, GatewayException::class)
    fun fetchGateway(isReadyPostCreationTracking: Boolean, trackingTime: Long): GatewayResponse

    @Throws(DataNotAvailableException::class, LoginException::class)
    fun login(loginRequest: LoginRequest)

    @Throws(DataNotAvailableException::class)
    fun registerDevice(deviceId: String, deviceIdEncoding: String)

    @Throws(IOException::class)
    fun sendInvitationCode()

    /**
     * Returns two values at once: a Boolean verdict and the ValidationData list it was derived
     * from.
     */
    fun validateDevice(identification: String): Pair<Boolean, List<ValidationData>>

    fun isIdentificationRegistered(identification: String): Boolean

    @Throws(DataNotAvailableException::class, AuthorizeException::class)
    fun authorize(authorizationRequest: AuthorizationRequest): AuthorizationResponse

    /**
     * Reports the outcome as a Boolean rather than through a declared exception.
     */
    fun addAuthorization(
        type: String,
        identification: String,
        phoneVerificationId: Int
    ): Boolean

    @Throws(DataNotAvailableException::class, AuthorizeException::class)
    fun validateFacebook(identification: String, ipApiResponse: Map<String, Any>): Int

    @Throws(IOException::class)
    fun updateRegion(currentRegion: CurrentRegion)

}
