/*
 * Dagger factory that produces a MatchingViewModelModule.MatchingViewModelFactory from an
 * AppCompatActivity plus twelve data sources, repositories and helpers. The constructor and create
 * only store the module and thirteen providers. get() resolves each provider in field order and
 * forwards the values to the static provideFactory. provideFactory calls the module's
 * createFactory with the same thirteen values in the same order and rejects a null result. The
 * constructor, create, provideFactory and get() all list dependencies positionally, so adding or
 * reordering one means changing all four together.
 */
package app.matching.di;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.like.ActivityLikeManager;
import com.jallelor.cupist.matching.data.source.MatchingDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.setting.data.source.SettingDataSource;
import com.jallelor.cupist.store.data.source.StoreDataSource;

import androidx.appcompat.app.AppCompatActivity;

import app.boost.BoostRepository;
import app.feature.FeatureRepository;
import react.ReactPackage2;
import app.nearby.repository.NearbyRepository;
import app.notification.model.NotificationRepository;
import app.station.StationRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchingViewModelFactoryCreator implements Factory<MatchingViewModelModule.MatchingViewModelFactory> {
    /**
     * Module whose createFactory builds the factory; it is passed first to provideFactory and is
     * not itself provided.
     */
    private final MatchingViewModelModule module;

    /**
     * Supplies the activity handed to createFactory as its first argument, named navigator in
     * provideFactory.
     */
    private final Provider<AppCompatActivity> activityProvider;

    private final Provider<MatchingDataSource> matchingDataSourceProvider;

    private final Provider<ProfileDataSource> profileDataSourceProvider;

    private final Provider<SettingDataSource> settingDataSourceProvider;

    private final Provider<PrefManager> prefManagerProvider;

    /**
     * Supplies the ActivityLikeManager passed sixth to createFactory.
     */
    private final Provider<ActivityLikeManager> likeManagerProvider;

    private final Provider<StoreDataSource> storeDataSourceProvider;

    /**
     * Supplies the StationRepository that provideFactory calls modifier and passes eighth to
     * createFactory.
     */
    private final Provider<StationRepository> stationRepositoryProvider;

    /**
     * Supplies the NearbyRepository that provideFactory calls mapSource, ninth in the
     * createFactory call.
     */
    private final Provider<NearbyRepository> nearbyRepositoryProvider;

    private final Provider<FeatureRepository> featureRepositoryProvider;

    private final Provider<NotificationRepository> notificationRepositoryProvider;

    private final Provider<BoostRepository> boostRepositoryProvider;

    /**
     * Supplies the ReactPackage2 instance passed last to createFactory.
     */
    private final Provider<ReactPackage2> glamNativeComponentPackageProvider;

    /**
     * Fourteen parameters: the module, then thirteen providers in the same order used by create,
     * get() and provideFactory.
     */
    public MatchingViewModelFactoryCreator(
            MatchingViewModelModule module,
            Provider<AppCompatActivity> activityProvider,
            Provider<MatchingDataSource> matchingDataSourceProvider,
            Provider<ProfileDataSource> profileDataSourceProvider,
            Provider<SettingDataSource> settingDataSourceProvider,
            Provider<PrefManager> prefManagerProvider,
            Provider<ActivityLikeManager> likeManagerProvider,
            Provider<StoreDataSource> storeDataSourceProvider,
            Provider<StationRepository> stationRepositoryProvider,
            Provider<NearbyRepository> nearbyRepositoryProvider,
            Provider<FeatureRepository> featureRepositoryProvider,
            Provider<NotificationRepository> notificationRepositoryProvider,
            Provider<BoostRepository> boostRepositoryProvider,
            Provider<ReactPackage2> glamNativeComponentPackageProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.matchingDataSourceProvider = matchingDataSourceProvider;
        this.profileDataSourceProvider = profileDataSourceProvider;
        this.settingDataSourceProvider = settingDataSourceProvider;
        this.prefManagerProvider = prefManagerProvider;
        this.likeManagerProvider = likeManagerProvider;
        this.storeDataSourceProvider = storeDataSourceProvider;
        this.stationRepositoryProvider = stationRepositoryProvider;
        this.nearbyRepositoryProvider = nearbyRepositoryProvider;
        this.featureRepositoryProvider = featureRepositoryProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.boostRepositoryProvider = boostRepositoryProvider;
        this.glamNativeComponentPackageProvider = glamNativeComponentPackageProvider;
    }

    /**
     * Static entry point that only forwards to the constructor; no provider is queried until get()
     * runs.
     */
    public static MatchingViewModelFactoryCreator create(MatchingViewModelModule module, Provider<AppCompatActivity> activityProvider, Provider<MatchingDataSource> matchingDataSourceProvider, Provider<ProfileDataSource> profileDataSourceProvider, Provider<SettingDataSource> settingDataSourceProvider, Provider<PrefManager> prefManagerProvider, Provider<ActivityLikeManager> likeManagerProvider, Provider<StoreDataSource> storeDataSourceProvider, Provider<StationRepository> stationRepositoryProvider, Provider<NearbyRepository> nearbyRepositoryProvider, Provider<FeatureRepository> featureRepositoryProvider, Provider<NotificationRepository> notificationRepositoryProvider, Provider<BoostRepository> boostRepositoryProvider, Provider<ReactPackage2> glamNativeComponentPackageProvider) {
        return new MatchingViewModelFactoryCreator(module, activityProvider, matchingDataSourceProvider, profileDataSourceProvider, settingDataSourceProvider, prefManagerProvider, likeManagerProvider, storeDataSourceProvider, stationRepositoryProvider, nearbyRepositoryProvider, featureRepositoryProvider, notificationRepositoryProvider, boostRepositoryProvider, glamNativeComponentPackageProvider);
    }

    /**
     * Parameter names differ from the field names, but binding is purely positional. For example,
     * the ninth value get() passes (stationRepositoryProvider.get()) lands in modifier. It becomes
     * the eighth createFactory argument because the module argument is not forwarded.
     */
    public static MatchingViewModelModule.MatchingViewModelFactory provideFactory(MatchingViewModelModule instance, AppCompatActivity navigator, MatchingDataSource dataSource, ProfileDataSource profileDataSource, SettingDataSource settings, PrefManager prefManager, ActivityLikeManager likeManager, StoreDataSource storeDataSource, StationRepository modifier, NearbyRepository mapSource, FeatureRepository repository, NotificationRepository notification, BoostRepository boostSource, ReactPackage2 glamNativeComponentPackage) {
        // A null from createFactory causes a NullPointerException here instead of being returned.
        return Preconditions.checkNotNullFromProvides(instance.createFactory(navigator, dataSource, profileDataSource, settings, prefManager, likeManager, storeDataSource, modifier, mapSource, repository, notification, boostSource, glamNativeComponentPackage));
    }

    @Override
    public MatchingViewModelModule.MatchingViewModelFactory get() {
        // All thirteen providers are resolved on every call, left to right, before createFactory
        // runs, so the whole dependency set is built each time even if the module uses only part
        // of it.
        return provideFactory(module, activityProvider.get(), matchingDataSourceProvider.get(), profileDataSourceProvider.get(), settingDataSourceProvider.get(), prefManagerProvider.get(), likeManagerProvider.get(), storeDataSourceProvider.get(), stationRepositoryProvider.get(), nearbyRepositoryProvider.get(), featureRepositoryProvider.get(), notificationRepositoryProvider.get(), boostRepositoryProvider.get(), glamNativeComponentPackageProvider.get());
    }

}
