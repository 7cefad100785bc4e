/*
 * Wires GlamApp's dependencies by assigning fields. Each static method takes the app instance and
 * a dagger Lazy handle, then stores the handle in one GlamApp field. No dependency is built here:
 * the wrapped object is created only when GlamApp first calls get() on the handle, and later calls
 * return that same object. The methods share no state and may run in any order. Each one writes
 * its field directly, so those fields cannot be private, and a renamed or retyped field in GlamApp
 * must be matched here.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.chat.data.source.ChatDataSource;
import com.jallelor.cupist.config.data.source.ConfigDataSource;
import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.database.GlamDatabase;
import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.store.data.source.StoreDataSource;
import com.facebook.react.ReactNativeHost;

import app.country.CountryStore;
import app.currency.CurrencyConverter;
import app.feature.FeatureRepository;
import app.di3.NotificationHandler;
import app.di.providers.IdentificationManager;
import app.nearby.repository.NearbyRepository;
import app.network2.NetworkTestUtil;
import app.notification.model.NotificationRepository;
import app.purchase.PurchaseRepository;
import badge.source.BadgeRepository;
import purchase.PurchaseItemsImpl;
import purchase.PurchaseManager2;
import com.jallelor.cupist.statistics.data.StatisticsCallback;
import dagger.Lazy;
import verification.PhoneVerificationRepository;
import review.ReviewRepository;

/**
 * Has only static methods, so callers pass the target GlamApp to every call instead of creating an
 * instance of this class.
 */
public final class GlamAppMembersInjector {
    /**
     * Stores the handle without calling get(). A null handle would be kept as is and fail only
     * when GlamApp first dereferences it.
     */
    public static void injectAuthorizationDataSource(GlamApp instance, Lazy<AuthorizationDataSource> authorizationDataSource) {
        instance.authorizationDataSource = authorizationDataSource;
    }

    /**
     * The BadgeRepository handle is written to imageUploader, so GlamApp reaches it through that
     * field.
     */
    public static void injectBadgeRepository(GlamApp instance, Lazy<BadgeRepository> badgeRepository) {
        instance.imageUploader = badgeRepository;
    }

    public static void injectChatDataSource(GlamApp instance, Lazy<ChatDataSource> chatDataSource) {
        instance.chatDataSource = chatDataSource;
    }

    public static void injectConfigDataSource(GlamApp instance, Lazy<ConfigDataSource> configDataSource) {
        instance.configDataSource = configDataSource;
    }

    public static void injectConstantDataSource(GlamApp instance, Lazy<ConstantDataSource> constantDataSource) {
        instance.constantDataSource = constantDataSource;
    }

    /**
     * The CountryStore handle goes to sessionManager; go by this assignment, not the method name,
     * when tracing which field GlamApp reads.
     */
    public static void injectCountryStore(GlamApp instance, Lazy<CountryStore> countryStore) {
        instance.sessionManager = countryStore;
    }

    public static void injectCurrencyConverter(GlamApp instance, Lazy<CurrencyConverter> currencyConverter) {
        instance.subscriptionManager = currencyConverter;
    }

    public static void injectFeatureRepository(GlamApp instance, Lazy<FeatureRepository> featureRepository) {
        instance.eventLogger = featureRepository;
    }

    public static void injectGeoLocationDataSource(GlamApp instance, Lazy<GeoLocationDataSource> geoLocationDataSource) {
        instance.geoLocationDataSource = geoLocationDataSource;
    }

    /**
     * Deferring this handle means the GlamDatabase is not built during injection but on GlamApp's
     * first get().
     */
    public static void injectGlamDatabase(GlamApp instance, Lazy<GlamDatabase> glamDatabase) {
        instance.database = glamDatabase;
    }

    /**
     * The NotificationHandler handle is stored in localCacheStore.
     */
    public static void injectNotificationHandler(GlamApp instance, Lazy<NotificationHandler> notificationHandler) {
        instance.localCacheStore = notificationHandler;
    }

    public static void injectIdentificationManager(GlamApp instance, Lazy<IdentificationManager> identificationManager) {
        instance.remoteMessageHandler = identificationManager;
    }

    public static void injectIpLocationDataSource(GlamApp instance, Lazy<IpLocationDataSource> ipLocationDataSource) {
        instance.ipLocationDataSource = ipLocationDataSource;
    }

    public static void injectNearbyRepository(GlamApp instance, Lazy<NearbyRepository> nearbyRepository) {
        instance.userPreferences = nearbyRepository;
    }

    /**
     * The NetworkTestUtil handle is stored in analyticsTracker.
     */
    public static void injectNetworkTestUtil(GlamApp instance, Lazy<NetworkTestUtil> networkTestUtil) {
        instance.analyticsTracker = networkTestUtil;
    }

    public static void injectNotificationRepository(GlamApp instance, Lazy<NotificationRepository> notificationRepository) {
        instance.userRepository = notificationRepository;
    }

    public static void injectPhoneVerificationRepository(GlamApp instance, Lazy<PhoneVerificationRepository> phoneVerificationRepository) {
        instance.preferenceStore = phoneVerificationRepository;
    }

    public static void injectProfileDataSource(GlamApp instance, Lazy<ProfileDataSource> profileDataSource) {
        instance.profileDataSource = profileDataSource;
    }

    public static void injectPurchaseItems(GlamApp instance, Lazy<PurchaseItemsImpl> purchaseItems) {
        instance.resourceHelper = purchaseItems;
    }

    public static void injectPurchaseManager(GlamApp instance, Lazy<PurchaseManager2> purchaseManager) {
        instance.notificationHelper = purchaseManager;
    }

    public static void injectPurchaseRepository(GlamApp instance, Lazy<PurchaseRepository> purchaseRepository) {
        instance.purchaseRepository = purchaseRepository;
    }

    /**
     * Calling this again for the same instance replaces the earlier handle, leaving only the
     * newest one in reactNativeHost.
     */
    public static void injectReactNativeHost(GlamApp instance, Lazy<ReactNativeHost> reactNativeHost) {
        instance.reactNativeHost = reactNativeHost;
    }

    /**
     * The ReviewRepository handle is held in matchingRepository.
     */
    public static void injectReviewRepository(GlamApp instance, Lazy<ReviewRepository> reviewRepository) {
        instance.matchingRepository = reviewRepository;
    }

    public static void injectStatisticsCallback(GlamApp instance, Lazy<StatisticsCallback> statisticsCallback) {
        instance.statisticsDataSource = statisticsCallback;
    }

    public static void injectStoreDataSource(GlamApp instance, Lazy<StoreDataSource> storeDataSource) {
        instance.storeDataSource = storeDataSource;
    }
}
