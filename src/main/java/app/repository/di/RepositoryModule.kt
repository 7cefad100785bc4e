/*
 * Dagger module that builds the country store. A Moshi-based CountryApi serves as the remote
 * source and app.country2's CountryRepository, imported as CountryLocalSource, as the local one;
 * both are passed to app.country's CountryRepository.
 */
package app.repository.di

import app.country.CountryRepository
import app.country.CountryStore
import com.jallelor.cupist.data.remote.GlamApiBuilder
import country.api.CountryApi
import app.country2.CountryRepository as CountryLocalSource
import dagger.Module
import dagger.Provides

@Module
class RepositoryModule{

    @Provides
    fun provideRemoteApi(apiBuilder: GlamApiBuilder): CountryApi {
        return apiBuilder.createMoshi(CountryApi::class.java)
    }

    @Provides
    fun provideRepository(remote: CountryApi, local: CountryLocalSource): CountryStore {
        return CountryRepository(remote, local)
    }
}
