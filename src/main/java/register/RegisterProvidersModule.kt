/*
 * Supplies register dependencies by building the AgreementApi through GlamApiBuilder's createMoshi
 * and wrapping it in RegisterRepositoryImpl.
 */
package register

import agreement.AgreementApi
import com.jallelor.cupist.data.remote.GlamApiBuilder
import app.register.repository.RegisterRepositoryImpl
import app.register.repository.RegisterRepository

class RegisterProvidersModule {

    fun provideRegisterApi(apiBuilder: GlamApiBuilder): AgreementApi {
        return apiBuilder.createMoshi(AgreementApi::class.java)
    }

    /**
     * The repository takes the API built above, so that API must be provided first.
     */
    fun provideRegisterRepository(registerApi: AgreementApi): RegisterRepository =
        RegisterRepositoryImpl(registerApi)
}
