/*
 * Builds a ViewModelProvider.Factory that serves only StoreViewModel and passes it all six
 * dependencies the factory holds. createStoreViewModelFactory forwards its arguments unchanged.
 * create throws for any class that StoreViewModel cannot be assigned to.
 */
package app.station.di

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.store.data.source.StoreDataSource
import com.jallelor.cupist.time.data.source.TimeDataSource
import app.station.StationRepository
import teldero.StoreViewModel

class StoreViewModelModule {

    /**
     * Arguments are passed by position, so their order must stay in step with
     * StoreViewModelFactory's constructor.
     */
    fun createStoreViewModelFactory(resources: Resources,
                                    stationRepository: StationRepository,
                                    timeRemoteDataSource: TimeDataSource,
                                    profileRepository: ProfileDataSource,
                                    storeRepository: StoreDataSource,
                                    prefManager: PrefManager): StoreViewModelFactory {
        return StoreViewModelFactory(
            resources,
            stationRepository,
            timeRemoteDataSource,
            profileRepository,
            storeRepository,
            prefManager
        )
    }

    class StoreViewModelFactory(private val resources: Resources,
                                private val stationRepository: StationRepository,
                                private val timeRemoteDataSource: TimeDataSource,
                                private val profileRepository: ProfileDataSource,
                                private val storeRepository: StoreDataSource,
                                private val prefManager: PrefManager)
        : ViewModelProvider.Factory
    {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also matches supertypes, so a request for ViewModel returns a
            // StoreViewModel. For the same reason the unchecked cast to T matches the request.
            return if (modelClass.isAssignableFrom(StoreViewModel::class.java)) {
                StoreViewModel(resources, stationRepository, timeRemoteDataSource, profileRepository, storeRepository, prefManager) as T
            } else {
                // Any other class ends in this exception, including the station view models that
                // StationViewModelFactory builds.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
