/*
 * Wires phone verification's data layer. The API builder creates the ApiService through
 * createMoshi, and that service and the constant source then feed a new
 * PhoneVerificationRepository on each call.
 */
package app.verification.phone

import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.remote.GlamApiBuilder
import verification.PhoneVerificationRepository
import app.verification.api.ApiService

class RepositoryModule {
    fun provideApiService(apiBuilder: GlamApiBuilder): ApiService {
        return apiBuilder.createMoshi(ApiService::class.java)
    }

    fun provideRepository(
        remote: ApiService,
        constantRepository: ConstantDataSource
    ): PhoneVerificationRepository{
        return PhoneVerificationRepository(remote, constantRepository)
    }
}
