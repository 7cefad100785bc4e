/*
 * Supplies the profile-related view models. One shared factory covers four view model types backed
 * by one set of repositories, and two helpers fetch activity-scoped instances of the location
 * input and onboarding view models. The factory holds every dependency the user profile view model
 * needs, and hands only resources and the profile repository to the other three. The helpers pass
 * a one-off factory to ViewModelProvider, which calls it only when the activity's store does not
 * already hold that view model. Repeated calls in the same activity therefore return the existing
 * instance and ignore the new arguments.
 */
package app.profile

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chatroom.list.InputBasicViewModel
import app.community.repository.CommunityDataSource
import app.community.repository.ResourceProvider
import app.country.CountryStore
import app.di.dialog.InputAdditionalViewModel
import app.feature.FeatureRepository
import app.message.MessageChannels
import app.nearby.repository.NearbyRepository
import app.notification.model.NotificationRepository
import app.profile.search.ProfileDetailViewModel
import app.profile.unfilled.ProfileOnBoardingViewModel
import app.profile.unfilled.UnfilledInfoHelper
import app.service.LocationService
import app.station.StationRepository
import com.jallelor.cupist.blocking.data.source.BlockingDataSource
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.rating.data.RatingDataSource
import com.jallelor.cupist.report.data.ReportDataSource
import com.jallelor.cupist.store.data.source.StoreDataSource
import com.jallelor.cupist.time.data.source.TimeDataSource
import com.google.android.libraries.places.api.net.PlacesClient
import location.LocationInputViewModel

class ProfileViewModelProvider {

    /**
     * Holds the dependencies until a view model is requested. It caches nothing itself, so keeping
     * instances alive is left to the ViewModelProvider that uses it.
     */
    class ProfileViewModelFactory(
        private val resources: Resources,
        private val userProfileManager: UserProfileState,
        private val likeManager: ActivityLikeManager,
        private val repository: ProfileDataSource,
        private val ratingRepository: RatingDataSource,
        private val blockingRepository: BlockingDataSource,
        private val reportRepository: ReportDataSource,
        private val storeRepository: StoreDataSource,
        private val nearbyRepository: NearbyRepository,
        private val notificationRepository: NotificationRepository,
        private val communityRepository: CommunityDataSource,
        private val stationRepository: StationRepository,
        private val countryRepository: CountryStore,
        private val communityResourceStore: ResourceProvider,
        private val communityChannelManager: MessageChannels,
        private val preferenceManager: PrefManager,
        private val featureRepository: FeatureRepository,
        private val timeRepository: TimeDataSource
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Branches are tried in order, and isAssignableFrom is true when modelClass is the
            // named class or one of its supertypes, so a request for ViewModel itself would
            // produce a UserProfileViewModel. Any class outside these four hierarchies throws
            // IllegalArgumentException.
            return when {
                // Only this view model receives all eighteen constructor dependencies, passed in
                // the same order.
                modelClass.isAssignableFrom(UserProfileViewModel::class.java) -> UserProfileViewModel(
                    resources,
                    userProfileManager,
                    likeManager,
                    repository,
                    ratingRepository,
                    blockingRepository,
                    reportRepository,
                    storeRepository,
                    nearbyRepository,
                    notificationRepository,
                    communityRepository,
                    stationRepository,
                    countryRepository,
                    communityResourceStore,
                    communityChannelManager,
                    preferenceManager,
                    featureRepository,
                    timeRepository
                ) as T
                // This branch and the next two need only resources and the profile repository. The
                // other stored dependencies go unused for them.
                modelClass.isAssignableFrom(InputBasicViewModel::class.java) -> InputBasicViewModel(
                    resources,
                    repository
                ) as T
                modelClass.isAssignableFrom(ProfileDetailViewModel::class.java) -> ProfileDetailViewModel(
                    resources,
                    repository
                ) as T
                modelClass.isAssignableFrom(InputAdditionalViewModel::class.java) -> InputAdditionalViewModel(
                    resources,
                    repository
                ) as T
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    /**
     * Scoped to the given activity, so the view model survives that activity's configuration
     * changes and is shared by anything else requesting it from the same activity.
     */
    fun createProfileViewModel(
        activity: AppCompatActivity,
        resources: Resources,
        dataManager: DataManager,
        preferenceManager: PrefManager,
        profileRepository: ProfileDataSource,
        geoLocationRepository: GeoLocationDataSource,
        ipLocationRepository: IpLocationDataSource,
        constantRepository: ConstantDataSource,
        placesClient: PlacesClient
    ): LocationInputViewModel {
        // The anonymous factory ignores modelClass and always builds LocationInputViewModel. This
        // matches because the lookup below asks for that exact class.
        return ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // LocationService gets the application context rather than the activity, so the
                // longer-lived view model does not hold on to the activity after it is destroyed.
                return LocationInputViewModel(
                    resources,
                    dataManager,
                    preferenceManager,
                    profileRepository,
                    geoLocationRepository,
                    ipLocationRepository,
                    constantRepository,
                    placesClient,
                    LocationService(
                        activity.applicationContext
                    )
                ) as T
            }
        })[LocationInputViewModel::class.java]
    }

    fun createProfileOnBoardingViewModel(
        activity: AppCompatActivity,
        profileOnBoardingManager: UnfilledInfoHelper
    ): ProfileOnBoardingViewModel {
        // Same pattern as above: the factory runs only on the first request in this activity.
        // Later calls return the earlier instance, built with the first UnfilledInfoHelper.
        return ViewModelProvider(
            activity,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ProfileOnBoardingViewModel(profileOnBoardingManager) as T
                }
            }
        )[ProfileOnBoardingViewModel::class.java]
    }

    /**
     * Builds a new factory on each call, passing the arguments straight through in the same order.
     * Callers that want to share one factory must keep the returned instance.
     */
    fun createViewModelFactory(
        resources: Resources,
        userProfileManager: UserProfileState,
        likeManager: ActivityLikeManager,
        repository: ProfileDataSource,
        ratingRepository: RatingDataSource,
        blockingRepository: BlockingDataSource,
        reportRepository: ReportDataSource,
        storeRepository: StoreDataSource,
        nearbyRepository: NearbyRepository,
        notificationRepository: NotificationRepository,
        communityRepository: CommunityDataSource,
        stationRepository: StationRepository,
        countryRepository: CountryStore,
        communityResourceStore: ResourceProvider,
        communityChannelManager: MessageChannels,
        preferenceManager: PrefManager,
        featureRepository: FeatureRepository,
        timeRepository: TimeDataSource
    ): ProfileViewModelFactory {
        return ProfileViewModelFactory(
            resources,
            userProfileManager,
            likeManager,
            repository,
            ratingRepository,
            blockingRepository,
            reportRepository,
            storeRepository,
            nearbyRepository,
            notificationRepository,
            communityRepository,
            stationRepository,
            countryRepository,
            communityResourceStore,
            communityChannelManager,
            preferenceManager,
            featureRepository,
            timeRepository
        )
    }
}
