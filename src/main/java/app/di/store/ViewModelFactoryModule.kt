/*
 * Provides store-screen ViewModels. createViewModelFactory packs eight dependencies into a
 * ViewModelProvider.Factory. That factory's create method picks a ViewModel from the requested
 * class and hands it a subset of those shared instances. StoreViewModel receives seven of them,
 * and StoreHistoryViewModel receives only the store repository.
 */
package app.di.store

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feature.FeatureRepository
import app.store.history.StoreHistoryViewModel
import app.ui.store.StoreBannerProvider
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.store.data.source.StoreDataSource
import com.jallelor.cupist.time.data.source.TimeDataSource
import store.StoreViewModel

class ViewModelFactoryModule {

    fun createViewModelFactory(
        resources: Resources,
        storeRepository: StoreDataSource,
        authorizationRepository: AuthorizationDataSource,
        timeRepository: TimeDataSource,
        statisticsRepository: StatisticsCallback,
        resourceStore: StoreBannerProvider,
        prefManager: PrefManager,
        featureRepository: FeatureRepository,
    ): ViewModelFactory {
        return ViewModelFactory(
            resources = resources,
            storeRepository = storeRepository,
            authorizationRepository = authorizationRepository,
            timeRepository = timeRepository,
            statisticsRepository = statisticsRepository,
            resourceStore = resourceStore,
            prefManager = prefManager,
            featureRepository = featureRepository,
        )
    }

    /**
     * Holds the dependencies for its own lifetime, so each create call builds a fresh ViewModel
     * around the same repository instances.
     */
    class ViewModelFactory(
        private val resources: Resources,
        private val storeRepository: StoreDataSource,
        private val authorizationRepository: AuthorizationDataSource,
        private val timeRepository: TimeDataSource,
        private val statisticsRepository: StatisticsCallback,
        private val resourceStore: StoreBannerProvider,
        private val prefManager: PrefManager,
        private val featureRepository: FeatureRepository,
    ) : ViewModelProvider.Factory {

        /**
         * The unchecked cast holds because each branch runs only when the requested class is a
         * supertype of, or equal to, the class it builds.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when {
                // Branch order decides ambiguous requests. For example, asking for
                // ViewModel::class.java matches here first and yields a StoreViewModel, not a
                // StoreHistoryViewModel.
                modelClass.isAssignableFrom(StoreViewModel::class.java) -> {
                    StoreViewModel(
                        storeRepository,
                        authorizationRepository,
                        timeRepository,
                        statisticsRepository,
                        resourceStore,
                        prefManager,
                        featureRepository,
                    ) as T
                }

                modelClass.isAssignableFrom(StoreHistoryViewModel::class.java) -> {
                    StoreHistoryViewModel(
                        storeRepository,
                    ) as T
                }

                else -> {
                    // Any other class, including unrelated ViewModel subclasses, fails here
                    // instead of returning a default.
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }
}
