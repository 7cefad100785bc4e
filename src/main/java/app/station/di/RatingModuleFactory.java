/*
 * Dagger factory that produces the StationViewModelFactory nested in MainStationViewModelModule.
 * On each get it pulls one value from each of the ten providers and passes them, with the module,
 * to createStationViewModelFactory in a fixed order. The static create mirrors the constructor.
 * provideRatingModule builds the value from dependencies that are already resolved, with no
 * factory instance.
 */
package app.station.di;

import android.content.res.Resources;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.like.ActivityLikeManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.rating.data.RatingDataSource;
import com.jallelor.cupist.time.data.source.TimeDataSource;

import javax.inject.Provider;

import app.feature.FeatureRepository;
import app.notification.model.NotificationRepository;
import app.station.StationRepository;
import badge.source.BadgeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingModuleFactory implements Factory<MainStationViewModelModule.StationViewModelFactory> {
  /**
   * Receiver of createStationViewModelFactory; the factory holds it as given rather than looking
   * it up through a provider.
   */
  private final MainStationViewModelModule module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ActivityLikeManager> likeManagerProvider;

  private final Provider<FeatureRepository> featureRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<RatingDataSource> ratingSourceProvider;

  private final Provider<BadgeRepository> badgeRepositoryProvider;

  private final Provider<TimeDataSource> timeSourceProvider;

  private final Provider<ProfileDataSource> profileSourceProvider;

  private final Provider<PrefManager> prefProvider;

  /**
   * Only stores the module and ten providers. No provider is queried until get, so construction
   * resolves no dependency.
   */
  public RatingModuleFactory(MainStationViewModelModule module,
      Provider<Resources> resourcesProvider, Provider<ActivityLikeManager> likeManagerProvider,
      Provider<FeatureRepository> featureRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<RatingDataSource> ratingSourceProvider,
      Provider<BadgeRepository> badgeRepositoryProvider, Provider<TimeDataSource> timeSourceProvider,
      Provider<ProfileDataSource> profileSourceProvider, Provider<PrefManager> prefProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.likeManagerProvider = likeManagerProvider;
    this.featureRepositoryProvider = featureRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.ratingSourceProvider = ratingSourceProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.profileSourceProvider = profileSourceProvider;
    this.prefProvider = prefProvider;
  }

  public static RatingModuleFactory create(MainStationViewModelModule module,
      Provider<Resources> resourcesProvider, Provider<ActivityLikeManager> likeManagerProvider,
      Provider<FeatureRepository> featureRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<RatingDataSource> ratingSourceProvider,
      Provider<BadgeRepository> badgeRepositoryProvider, Provider<TimeDataSource> timeSourceProvider,
      Provider<ProfileDataSource> profileSourceProvider, Provider<PrefManager> prefProvider) {
    // Forwards every argument to the constructor unchanged and in declaration order.
    return new RatingModuleFactory(module, resourcesProvider, likeManagerProvider, featureRepositoryProvider, notificationRepositoryProvider, stationRepositoryProvider, ratingSourceProvider, badgeRepositoryProvider, timeSourceProvider, profileSourceProvider, prefProvider);
  }

  /**
   * Static entry point that needs no factory instance: it takes already resolved values and hands
   * them to the module method in the same order get supplies them.
   */
  public static MainStationViewModelModule.StationViewModelFactory provideRatingModule(MainStationViewModelModule instance,
      Resources resources, ActivityLikeManager likeManager,
      FeatureRepository featureRepository, NotificationRepository notificationRepository,
      StationRepository stationRepository, RatingDataSource ratingSource,
      BadgeRepository badgeRepository, TimeDataSource timeSource,
      ProfileDataSource profileSource, PrefManager prefManager) {
    // The module's result is checked here; a null throws instead of reaching the class being
    // injected.
    return Preconditions.checkNotNullFromProvides(
        instance.createStationViewModelFactory(resources,likeManager,featureRepository,notificationRepository,stationRepository,ratingSource,badgeRepository,timeSource,profileSource,prefManager));
  }

  @Override
  public MainStationViewModelModule.StationViewModelFactory get() {
    // Java evaluates the arguments left to right, so the providers are queried in argument order,
    // once each per call. Nothing is cached, so every get builds through the module again.
    return provideRatingModule(module,resourcesProvider.get(),likeManagerProvider.get(),featureRepositoryProvider.get(),notificationRepositoryProvider.get(),stationRepositoryProvider.get(),ratingSourceProvider.get(),badgeRepositoryProvider.get(),timeSourceProvider.get(),profileSourceProvider.get(),prefProvider.get());
  }
}
