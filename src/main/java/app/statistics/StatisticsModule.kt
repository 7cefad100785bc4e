/*
 * Creates the statistics objects from the dependencies passed in and keeps none of them, so every
 * call builds a new instance. AppComponentImpl hands one instance of this module to its statistics
 * factories and caches what they return with DoubleCheck. That caching is what makes the tracker,
 * the manager and the callback single per component, and it lets one tracker reach both the
 * manager and the callback.
 */
package app.statistics

import android.content.Context
import app.analytics.SelveDexTracker
import app.currency.CurrencyConverter
import app.feature.FeatureRepository
import app.notification.model.NotificationRepository
import app.statistics2.GlamRemoteApi
import com.google.firebase.analytics.FirebaseAnalytics
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.statistics.data.StatisticsRepositoryImpl

/**
 * Builds the statistics classes for the factories beside it.
 */
class StatisticsModule {

    /**
     * The API object is whatever the builder's createMoshi makes for GlamRemoteApi, so it shares
     * the builder's setup with every other API made from that builder.
     */
    fun provideLocalApi(builder: GlamApiBuilder): GlamRemoteApi =
        builder.createMoshi(GlamRemoteApi::class.java)

    fun providePrefsRepository(featureRepository: FeatureRepository, prefManager: PrefManager): SelveDexTracker =
        SelveDexTracker(featureRepository, prefManager)

    /**
     * The tracker comes in as an argument instead of being built here, so the caller can give the
     * manager and the repository the same tracker.
     */
    fun provideStatisticsDataSource(
        context: Context,
        currencyConverter: CurrencyConverter,
        selveDexTracker: SelveDexTracker,
    ): StatisticsManager = StatisticsManagerImpl(context, currencyConverter, selveDexTracker)

    /**
     * FirebaseAnalytics.getInstance returns the library's single instance for the app, so every
     * repository built here gets the same analytics object. The arguments are positional:
     * analytics sits between profileDataSource and constantDataSource.
     */
    fun provideStatisticsRepository(
        context: Context,
        remoteApi: GlamRemoteApi,
        statisticsManager: StatisticsManager,
        selveDexTracker: SelveDexTracker,
        prefManager: PrefManager,
        profileDataSource: ProfileDataSource,
        constantDataSource: ConstantDataSource,
        notificationRepository: NotificationRepository,
        authorizationDataSource: AuthorizationDataSource,
        featureRepository: FeatureRepository,
    ): StatisticsCallback = StatisticsRepositoryImpl(
        context, remoteApi, statisticsManager, selveDexTracker, prefManager, profileDataSource,
        FirebaseAnalytics.getInstance(context), constantDataSource, notificationRepository,
        authorizationDataSource, featureRepository,
    )
}
