/*
 * Tells Dagger how to build the malice data layer: GlamApiBuilder.createGson supplies the
 * MaliceApi, and that API is then passed into a MaliceRepository, which is handed out as the
 * MaliceDataSource.
 */
package app.injection.malice

import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.malice.data.MaliceApi
import com.jallelor.cupist.malice.data.source.MaliceDataSource
import com.jallelor.cupist.malice.data.source.MaliceRepository
import dagger.Module
import dagger.Provides

@Module
class MaliceModule {

    @Provides
    fun provideMaliceApi(
        apiBuilder: GlamApiBuilder
    ) : MaliceApi {
        return apiBuilder.createGson(MaliceApi::class.java)
    }

    @Provides
    fun provideMaliceDataSource(
        maliceApi: MaliceApi
    ) : MaliceDataSource {
        return MaliceRepository(maliceApi)
    }
}
