/*
 * Creates StationApi from the shared api builder and wraps it in StationRepositoryImpl, so callers
 * depend only on the StationRepository interface.
 */
package app.station.di

import com.jallelor.cupist.data.remote.GlamApiBuilder
import app.station.StationRepository
import app.station.StationRepositoryImpl

class StationApiModule {
    fun provideStationApi(apiBuilder: GlamApiBuilder): StationApi {
        return apiBuilder.createMoshi(StationApi::class.java)
    }

    fun provideStationRepository(stationApi: StationApi): StationRepository {
        return StationRepositoryImpl(
            stationApi
        )
    }

}
