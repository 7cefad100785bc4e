/*
 * Builds a ViewModelProvider.Factory that stores fifteen injected repositories, data sources and
 * managers and uses them to construct MainActivityViewModel. createFactory forwards its arguments
 * unchanged to the factory constructor. The factory keeps them as private fields until the
 * framework calls create. create fetches the login repository's shared instance itself, and it
 * throws for any class it cannot serve.
 */
package app.inject.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.currency.CurrencyConverter
import app.di.delegate.LocationProvider
import app.feature.FeatureRepository
import app.notification.model.NotificationRepository
import badge.source.BadgeRepository
import com.jallelor.cupist.chat.data.source.ChatDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.source.login.LoginRepository
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.message.data.source.MessageDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import review.ReviewRepository
import verification.PhoneVerificationRepository
import repository.VerificationCenterRepository

class MainPagerViewModelModule {
    /**
     * Builds a new factory on every call, so two calls give two factories holding the same
     * dependency objects.
     */
    fun createFactory(
        featureRepository: FeatureRepository,
        notificationRepository: NotificationRepository,
        profileRepository: ProfileDataSource,
        reviewRepository: ReviewRepository,
        messageRepository: MessageDataSource,
        badgeRepository: BadgeRepository,
        locationManager: LocationProvider,
        activityLikeManager: ActivityLikeManager,
        currencyRepository: CurrencyConverter,
        statisticsRepository: StatisticsCallback,
        lorreVikRepository: VerificationCenterRepository,
        phoneVerificationRepository: PhoneVerificationRepository,
        chatDataSource: ChatDataSource,
        ipLocationRepository: IpLocationDataSource,
        prefManager: PrefManager
    ): MainPagerViewModelFactory {
        return MainPagerViewModelFactory(
            featureRepository,
            notificationRepository,
            profileRepository,
            reviewRepository,
            messageRepository,
            badgeRepository,
            locationManager,
            activityLikeManager,
            currencyRepository,
            statisticsRepository,
            lorreVikRepository,
            phoneVerificationRepository,
            chatDataSource,
            ipLocationRepository,
            prefManager
        )
    }

    /**
     * Holds each dependency for the factory's lifetime and passes them on only when create is
     * called.
     */
    class MainPagerViewModelFactory(
        private val featureRepository: FeatureRepository,
        private val notificationRepository: NotificationRepository,
        private val profileRepository: ProfileDataSource,
        private val reviewRepository: ReviewRepository,
        private val messageRepository: MessageDataSource,
        private val badgeRepository: BadgeRepository,
        private val locationManager: LocationProvider,
        private val activityLikeManager: ActivityLikeManager,
        private val currencyRepository: CurrencyConverter,
        private val statisticsRepository: StatisticsCallback,
        private val lorreVikRepository: VerificationCenterRepository,
        private val phoneVerificationRepository: PhoneVerificationRepository,
        private val chatDataSource: ChatDataSource,
        private val ipLocationRepository: IpLocationDataSource,
        private val prefManager: PrefManager
    ) : ViewModelProvider.Factory {
        /**
         * The test is isAssignableFrom, so a request for MainActivityViewModel or any supertype of
         * it returns a MainActivityViewModel. For example, ViewModel::class.java passes the test.
         * The cast to T is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(MainActivityViewModel::class.java)) {
                // The login repository is fetched with getInstance on each create call rather than
                // held in a field. The arguments go in a different order from the factory's
                // fields: activityLikeManager comes before locationManager, and messageRepository
                // comes after statisticsRepository.
                return MainActivityViewModel(
                    LoginRepository.getInstance(),
                    featureRepository,
                    notificationRepository,
                    profileRepository,
                    reviewRepository,
                    activityLikeManager,
                    locationManager,
                    currencyRepository,
                    statisticsRepository,
                    messageRepository,
                    lorreVikRepository,
                    chatDataSource,
                    phoneVerificationRepository,
                    ipLocationRepository,
                    prefManager
                ) as T
            }
            // Any class that is neither MainActivityViewModel nor one of its supertypes, such as
            // another ViewModel subclass, ends here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
