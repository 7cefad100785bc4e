/*
 * Factory methods that assemble the store data layer. Three API clients are built from one
 * GlamApiBuilder, and a banner provider is built from resources and a feature repository.
 * provideStoreRepository then takes all of these plus a profile source, so its inputs must be
 * produced first.
 */
package app.di.store

import android.content.res.Resources
import app.feature.FeatureRepository
import app.ui.store.StoreBannerProvider
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.data.remote.api.glam.GlamApiStore
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.store.data.remote.FreeStoreApi
import com.jallelor.cupist.store.data.remote.StoreApi
import com.jallelor.cupist.store.data.source.StoreDataSource
import com.jallelor.cupist.store.data.source.StoreRepository

class StoreDataModule {

    fun provideStoreApi(apiBuilder: GlamApiBuilder): StoreApi {
        return apiBuilder.createMoshi(StoreApi::class.java)
    }

    /**
     * This is the only client built through createGson; StoreApi and FreeStoreApi both go through
     * createMoshi.
     */
    fun provideGlamStoreApi(apiBuilder: GlamApiBuilder): GlamApiStore {
        return apiBuilder.createGson(GlamApiStore::class.java)
    }

    fun provideFreeStoreApi(apiBuilder: GlamApiBuilder): FreeStoreApi {
        return apiBuilder.createMoshi(FreeStoreApi::class.java)
    }

    fun createResourceStore(resources: Resources, feature: FeatureRepository): StoreBannerProvider {
        return StoreBannerProvider(
            resources,
            feature,
        )
    }

    /**
     * Arguments are passed to StoreRepository by position, so reordering these parameters without
     * reordering the call would silently swap same-typed dependencies.
     */
    fun provideStoreRepository(
        resourceStore: StoreBannerProvider,
        remote: StoreApi,
        legacy: GlamApiStore,
        freeStoreApi: FreeStoreApi,
        profile: ProfileDataSource,
    ): StoreDataSource {
        return StoreRepository(
            resourceStore,
            remote,
            legacy,
            freeStoreApi,
            profile,
        )
    }
}
