/*
 * Creates the LikeProviders API through the builder's createMoshi, then wraps that API in a
 * ModuleProvider, which is returned as the VerificationCenterRepository.
 */
package app.di4

import api.LikeProviders
import com.jallelor.cupist.data.remote.GlamApiBuilder
import repository.ModuleProvider
import repository.VerificationCenterRepository

class ApiModule {

    fun provideApi(apiBuilder: GlamApiBuilder): LikeProviders {
        return apiBuilder.createMoshi(LikeProviders::class.java)
    }

    fun provideLorreVikRepository(api: LikeProviders): VerificationCenterRepository {
        return ModuleProvider(api)
    }

}
