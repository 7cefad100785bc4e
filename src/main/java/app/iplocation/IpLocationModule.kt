/*
 * Builds the IP location pieces by hand. GlamApiBuilder supplies the two Retrofit interfaces, and
 * provideIpLocationDataSource combines them with the constant, geolocation and preference sources
 * into an IpLocationRepository. Because the API instances are inputs to the data source, the two
 * API providers have to be called before it.
 */
package app.iplocation

import android.content.Context
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.iplocation.data.IpLocationRepository

class IpLocationModule {

    fun provideIpInfoApi(apiBuilder: GlamApiBuilder): IpInfoApi {
        // Uses createIpAPi instead of the generic createMoshi call used for the other interface.
        return apiBuilder.createIpAPi()
    }

    fun provideIpLocationApi(apiBuilder: GlamApiBuilder): IpLocationApi {
        return apiBuilder.createMoshi(IpLocationApi::class.java)
    }

    fun provideIpLocationDataSource(
        context: Context,
        ipLocationApi: IpLocationApi,
        ipApi: IpInfoApi,
        constantRepository: ConstantDataSource,
        geoLocationRepository: GeoLocationDataSource,
        prefManager: PrefManager,
    ): IpLocationDataSource {
        return IpLocationRepository(
            context,
            ipLocationApi,
            ipApi,
            constantRepository,
            geoLocationRepository,
            prefManager,
        )
    }
}
