/*
 * Builds the objects of the purchase layer: a repository over the database's notification DAO and
 * the store data source, the gem store implementation, a purchase helper and the manager that
 * wraps the gem store. Each call creates a new instance and nothing is cached, so the caller
 * decides whether the manager and other users share one gem store.
 */
package purchase

import android.content.Context
import android.content.res.Resources
import app.purchase.PurchaseRepository
import store.StoreItem
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.store.data.source.StoreDataSource
import gem.store.GemStore
import gem.store.GemStoreImpl

class PurchaseModule {
    fun providePurchaseRepository(
        database: GlamDatabase,
        storeRepository: StoreDataSource
    ): PurchaseRepository {
        // Only notificationDao from the database is passed to the repository.
        return PurchaseRepository(database.notificationDao, storeRepository)
    }

    fun provideGemStore(
        context: Context,
        resources: Resources,
        storeRepository: StoreDataSource,
        purchaseRepository: PurchaseRepository,
        profileRepository: ProfileDataSource,
        statisticsRepository: StatisticsCallback
    ): GemStore<StoreItem> {
        // The gem store receives both the store data source and the purchase repository built from
        // it, so both should come from the same store data source.
        return GemStoreImpl(
            context,
            resources,
            storeRepository,
            purchaseRepository,
            profileRepository,
            statisticsRepository
        )
    }

    fun providePurchaseHelper(
        context: Context,
        purchaseRepository: PurchaseRepository
    ): PurchaseItemsImpl {
        return PurchaseItemsImpl(
            context,
            purchaseRepository
        )
    }

    fun providePurchaseManager(context: Context, gemStore: GemStore<StoreItem>):
            PurchaseManager2 {
        // Construction does not create a billing client; initBillingClient must still be called on
        // the returned manager.
        return PurchaseManager2(context, gemStore)
    }
}
