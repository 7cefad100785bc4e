/*
 * Implements the repository by calling execute() on each request built by AgreementApi and
 * returning the response body where one is needed.
 */
package app.register.repository

import agreement.AgreementApi
import com.jallelor.cupist.register.data.RegisterRequest
import com.jallelor.cupist.register.data.remote.MarketingResponse

class RegisterRepositoryImpl(private val registerApi: AgreementApi) : RegisterRepository {

    override fun submitRegister(requeset: RegisterRequest) {
        // The result of execute() is not read, so the caller gets nothing back from this
        // submission.
        registerApi.submitAgreements(requeset).execute()
    }

    override fun submitMarketing(requeset: RegisterRequest): MarketingResponse? {
        // The nullable return passes on whatever body() gives, including null.
        return registerApi.submitMarketingAgreement(requeset).execute().body()
    }
    override fun fetchMarketing(): MarketingResponse? {
        return registerApi.getMarketingAgreement().execute().body()
    }
}
