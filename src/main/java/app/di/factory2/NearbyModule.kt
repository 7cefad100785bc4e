/*
 * Builds the nearby feature's Moshi-based NearbyApi and a NearbyRepositoryImpl that combines it
 * with the introduce API and preferences.
 */
package app.di.factory2

import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder

import app.matching.di.IntroduceApi
import app.nearby.api.NearbyApi
import app.nearby.repository.NearbyRepository
import app.nearby.repository.NearbyRepositoryImpl

class NearbyModule {

    fun provideRemoteApi(apiBuilder: GlamApiBuilder): NearbyApi = apiBuilder.createMoshi(NearbyApi::class.java)

    fun provideNearbyRepository(
        remote: NearbyApi,
        introduceApi: IntroduceApi,
        prefManager: PrefManager,
    ): NearbyRepository = NearbyRepositoryImpl(remote, introduceApi, prefManager)

}
