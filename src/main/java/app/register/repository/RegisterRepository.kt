/*
 * Declares the register and marketing agreement operations a caller uses, two of them returning a
 * nullable marketing response.
 */
package app.register.repository

import com.jallelor.cupist.register.data.RegisterRequest
import com.jallelor.cupist.register.data.remote.MarketingResponse

interface RegisterRepository {
    fun submitRegister(requeset: RegisterRequest)
    fun submitMarketing(requeset: RegisterRequest): MarketingResponse?
    fun fetchMarketing(): MarketingResponse?
}
