package com.jallelor.cupist;

import com.jallelor.cupist.authorization.data.source.AuthorizationDataSource;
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
import oh.a_2;
import verification.PhoneVerificationRepository;
import review.ReviewRepository;

/**
 * Static field setters for GlamApp, one per dependency. Each stores the holder exactly as given,
 * with no null check, and a second call replaces the earlier value. Because these methods write
 * GlamApp fields directly from outside the class, those fields must stay visible within this
 * package. Making a field private breaks compilation of the matching setter here. Adding a
 * dependency to GlamApp needs a matching setter here, or that field is never set.
 */
public final class GlamAppMembersInjector {
    public static void injectAuthorizationDataSource(GlamApp instance, a_2<AuthorizationDataSource> authorizationDataSource) {
        instance.authorizationDataSource = authorizationDataSource;
    }

    public static void injectBadgeRepository(GlamApp instance, a_2<BadgeRepository> badgeRepository) {
        instance.badgeRepository = badgeRepository;
    }

    public static void injectChatDataSource(GlamApp instance, a_2<ChatDataSource> chatDataSource) {
        instance.chatDataSource = chatDataSource;
    }

    public static void injectConfigDataSource(GlamApp instance, a_2<ConfigDataSource> configDataSource) {
        instance.configDataSource = configDataSource;
    }

    public static void injectConstantDataSource(GlamApp instance, a_2<ConstantDataSource> constantDataSource) {
        instance.constantDataSource = constantDataSource;
    }

    public static void injectCountryStore(GlamApp instance, a_2<CountryStore> countryStore) {
        instance.countryStore = countryStore;
    }

    public static void injectCurrencyConverter(GlamApp instance, a_2<CurrencyConverter> currencyConverter) {
        instance.currencyConverter = currencyConverter;
    }

    public static void injectFeatureRepository(GlamApp instance, a_2<FeatureRepository> featureRepository) {
        instance.featureRepository = featureRepository;
    }

    public static void injectGeoLocationDataSource(GlamApp instance, a_2<GeoLocationDataSource> geoLocationDataSource) {
        instance.geoLocationDataSource = geoLocationDataSource;
    }

    public static void injectGlamDatabase(GlamApp instance, a_2<GlamDatabase> glamDatabase) {
        instance.glamDatabase = glamDatabase;
    }

    public static void injectNotificationHandler(GlamApp instance, a_2<NotificationHandler> notificationHandler) {
        instance.notificationHandler = notificationHandler;
    }

    public static void injectIdentificationManager(GlamApp instance, a_2<IdentificationManager> identificationManager) {
        instance.identificationManager = identificationManager;
    }

    public static void injectIpLocationDataSource(GlamApp instance, a_2<IpLocationDataSource> ipLocationDataSource) {
        instance.ipLocationDataSource = ipLocationDataSource;
    }

    public static void injectNearbyRepository(GlamApp instance, a_2<NearbyRepository> nearbyRepository) {
        instance.nearbyRepository = nearbyRepository;
    }

    public static void injectNetworkTestUtil(GlamApp instance, a_2<NetworkTestUtil> networkTestUtil) {
        instance.networkTestUtil = networkTestUtil;
    }

    public static void injectNotificationRepository(GlamApp instance, a_2<NotificationRepository> notificationRepository) {
        instance.notificationRepository = notificationRepository;
    }

    public static void injectPhoneVerificationRepository(GlamApp instance, a_2<PhoneVerificationRepository> phoneVerificationRepository) {
        instance.phoneVerificationRepository = phoneVerificationRepository;
    }

    public static void injectProfileDataSource(GlamApp instance, a_2<ProfileDataSource> profileDataSource) {
        instance.profileDataSource = profileDataSource;
    }

    public static void injectPurchaseItems(GlamApp instance, a_2<PurchaseItemsImpl> purchaseItems) {
        instance.purchaseItems = purchaseItems;
    }

    public static void injectPurchaseManager(GlamApp instance, a_2<PurchaseManager2> purchaseManager) {
        instance.purchaseManager = purchaseManager;
    }

    public static void injectPurchaseRepository(GlamApp instance, a_2<PurchaseRepository> purchaseRepository) {
        instance.purchaseRepository = purchaseRepository;
    }

    public static void injectReactNativeHost(GlamApp instance, a_2<ReactNativeHost> reactNativeHost) {
        instance.reactNativeHost = reactNativeHost;
    }

    public static void injectReviewRepository(GlamApp instance, a_2<ReviewRepository> reviewRepository) {
        instance.reviewRepository = reviewRepository;
    }

    public static void injectStatisticsCallback(GlamApp instance, a_2<StatisticsCallback> statisticsCallback) {
        instance.statisticsCallback = statisticsCallback;
    }

    public static void injectStoreDataSource(GlamApp instance, a_2<StoreDataSource> storeDataSource) {
        instance.storeDataSource = storeDataSource;
    }
}
