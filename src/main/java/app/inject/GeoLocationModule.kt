/*
 * Dagger module for location services: GoogleMapsApi is created through GlamApiBuilder with Moshi
 * and passed into GeoLocationRepository, which is exposed as GeoLocationDataSource, and a
 * PlacesClient is built from the Context.
 */
package app.inject

import android.content.Context
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource
import com.jallelor.cupist.geolocation.data.source.GeoLocationRepository
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import dagger.Module
import dagger.Provides

@Module
class GeoLocationModule {

    @Provides
    fun provideGeoLocationApi(apiBuilder: GlamApiBuilder): GoogleMapsApi {
        return apiBuilder.createMoshi(GoogleMapsApi::class.java)
    }

    @Provides
    fun provideGeoLocationDataSource(geoLocationApi: GoogleMapsApi): GeoLocationDataSource =
        GeoLocationRepository(geoLocationApi)

    /**
     * Places must already be initialized, as PlacesInitializer does, before this client is
     * created.
     */
    @Provides
    fun providePlacesClient(context: Context): PlacesClient = Places.createClient(context)
}
