/*
 * Builds a ViewModelProvider.Factory that holds ten shared dependencies and gives each supported
 * station view model the subset it needs. createStationViewModelFactory only forwards its
 * arguments into the factory. create then tests the requested class against four view model types
 * in turn and builds the first one that matches.
 */
package app.station.di

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feature.FeatureRepository
import app.station.main.ListenerHolder
import app.station.ui.ListViewModel
import app.beltenex.BelteNexViewModel
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.rating.data.RatingDataSource
import com.jallelor.cupist.time.data.source.TimeDataSource
import badge.source.BadgeRepository
import app.station.StationRepository
import app.notification.model.NotificationRepository
import station.notification.StationNotificationViewModel

class MainStationViewModelModule {

    /**
     * Arguments are passed by position, so their order here must stay in step with
     * StationViewModelFactory's constructor.
     */
    fun createStationViewModelFactory(resources: Resources,
                                      likeManager: ActivityLikeManager,
                                      featureRepository: FeatureRepository,
                                      notificationRepository: NotificationRepository,
                                      stationRepository: StationRepository,
                                      ratingRepository: RatingDataSource,
                                      badgeRepository: BadgeRepository,
                                      timeRemoteDataSource: TimeDataSource,
                                      profileRepository: ProfileDataSource,
                                      preferences: PrefManager): StationViewModelFactory {
        return StationViewModelFactory(resources, likeManager, featureRepository, notificationRepository, stationRepository,
            ratingRepository,
            badgeRepository,
            timeRemoteDataSource,
            profileRepository,
            preferences)
    }

    /**
     * The dependencies are kept as fields for the factory's lifetime, so every view model it
     * creates receives these same instances.
     */
    class StationViewModelFactory(private val resources: Resources,
                                  private val likeManager: ActivityLikeManager,
                                  private val featureRepository: FeatureRepository,
                                  private val notificationRepository: NotificationRepository,
                                  private val stationRepository: StationRepository,
                                  private val ratingRepository: RatingDataSource,
                                  private val badgeRepository: BadgeRepository,
                                  private val timeRemoteDataSource: TimeDataSource,
                                  private val profileRepository: ProfileDataSource,
                                  private val preferences: PrefManager)
        : ViewModelProvider.Factory
    {
        // The casts to T are unchecked because the branch tests happen at runtime and the compiler
        // cannot relate them to T. Each branch builds the class that modelClass was just tested
        // against, so the result is assignable to the requested type.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom is true when modelClass is ListViewModel or one of its supertypes.
            // Because of this, branch order matters and the first match wins: a request for
            // ViewModel itself is answered with a ListViewModel.
            return if (modelClass.isAssignableFrom(ListViewModel::class.java)) {
                // ratingRepository, timeRemoteDataSource and profileRepository reach only this
                // view model.
                ListViewModel(resources,
                    likeManager,
                    stationRepository,
                    ratingRepository,
                    timeRemoteDataSource,
                    profileRepository,
                    featureRepository,
                    preferences) as T
            } else if (modelClass.isAssignableFrom(ListenerHolder::class.java)) {
                // notificationRepository is used only here, together with badges and preferences.
                ListenerHolder(notificationRepository, badgeRepository, preferences) as T
            } else if (modelClass.isAssignableFrom(StationNotificationViewModel::class.java)) {
                StationNotificationViewModel(featureRepository, stationRepository, badgeRepository) as T
            } else if (modelClass.isAssignableFrom(BelteNexViewModel::class.java)) {
                // Note the different argument order for BelteNexViewModel, with resources last.
                BelteNexViewModel(stationRepository, likeManager, preferences, resources) as T
            } else {
                // Any other class ends here, including StoreViewModel, which this factory does not
                // build. The exception propagates to the code that asked ViewModelProvider for the
                // model.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

}
