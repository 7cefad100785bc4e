/*
 * Supplies a ViewModelProvider.Factory that holds the activity and every repository
 * MainMatchingViewModel needs. createFactory forwards its arguments, in the same order, to the
 * factory constructor and keeps no state of its own. ViewModelProvider calls the factory's create
 * method when it has no stored instance. That method builds MainMatchingViewModel from the held
 * objects plus a freshly made LocationService, and it rejects every other class.
 */
package app.matching.di

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feature.FeatureRepository
import app.service.LocationService
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.matching.data.source.MatchingDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.setting.data.source.SettingDataSource
import com.jallelor.cupist.store.data.source.StoreDataSource
import matching.main.MainMatchingViewModel
import app.nearby.repository.NearbyRepository
import app.boost.BoostRepository
import app.station.StationRepository
import react.ReactPackage2
import app.notification.model.NotificationRepository

class MatchingViewModelModule {

    /**
     * Each call returns a new factory over the given objects, and nothing is cached here.
     */
    fun createFactory(
        activity: AppCompatActivity,
        matchingRepository: MatchingDataSource,
        profileRepository: ProfileDataSource,
        settingRepository: SettingDataSource,
        preferenceManager: PrefManager,
        likeManager: ActivityLikeManager,
        storeRepository: StoreDataSource,
        stationRepository: StationRepository,
        nearbyRepository: NearbyRepository,
        featureRepository: FeatureRepository,
        notificationRepository: NotificationRepository,
        boostRepository: BoostRepository,
        glamNativeComponentPackage: ReactPackage2,
    ): MatchingViewModelFactory =
        MatchingViewModelFactory(
            activity,
            matchingRepository,
            profileRepository,
            settingRepository,
            preferenceManager,
            likeManager,
            storeRepository,
            stationRepository,
            nearbyRepository,
            featureRepository,
            notificationRepository,
            boostRepository,
            glamNativeComponentPackage,
        )

    /**
     * Of the activity, only its application context is read, and only inside create.
     */
    class MatchingViewModelFactory(
        private val activity: AppCompatActivity,
        private val matchingRepository: MatchingDataSource,
        private val profileRepository: ProfileDataSource,
        private val settingRepository: SettingDataSource,
        private val preferenceManager: PrefManager,
        private val likeManager: ActivityLikeManager,
        private val storeRepository: StoreDataSource,
        private val stationRepository: StationRepository,
        private val nearbyRepository: NearbyRepository,
        private val featureRepository: FeatureRepository,
        private val notificationRepository: NotificationRepository,
        private val boostRepository: BoostRepository,
        private val glamNativeComponentPackage: ReactPackage2,
    ) : ViewModelProvider.Factory {

        // The unchecked cast holds because this branch is reached only when modelClass is
        // MainMatchingViewModel or a supertype of it.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom is true when modelClass is MainMatchingViewModel itself or one of
            // its supertypes. Any unrelated view model class falls to else and throws
            // IllegalArgumentException.
            when {
                // A new LocationService is built on each create call, from the application
                // context so that the view model, which outlives the activity, does not hold it.
                modelClass.isAssignableFrom(MainMatchingViewModel::class.java) -> return MainMatchingViewModel(
                    matchingRepository,
                    profileRepository,
                    settingRepository,
                    preferenceManager,
                    likeManager,
                    storeRepository,
                    stationRepository,
                    nearbyRepository,
                    featureRepository,
                    notificationRepository,
                    LocationService(activity.applicationContext),
                    boostRepository,
                    glamNativeComponentPackage,
                ) as T
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
