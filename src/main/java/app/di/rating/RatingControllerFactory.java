/*
 * Builds the RatingViewModel for MyRatingActivity in a Dagger graph. Seven Providers plus the
 * RatingViewModelProvider module are stored at construction. get resolves the activity, Resources,
 * the rating and profile data sources, PrefManager, the StatisticsCallback and the
 * FeatureRepository. It then passes them through the static provideRatingController to the
 * module's createRatingViewModel. A null from the module becomes a NullPointerException via
 * checkNotNullFromProvides, so callers can rely on a non-null result.
 */
package app.di.rating;

import android.content.res.Resources;

import app.feature.FeatureRepository;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.rating.MyRatingActivity;
import com.jallelor.cupist.rating.data.RatingDataSource;
import com.jallelor.cupist.statistics.data.StatisticsCallback;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingControllerFactory implements Factory<RatingViewModel> {
  /**
   * Owns createRatingViewModel, the method that builds the result; this class only supplies its
   * arguments.
   */
  private final RatingViewModelProvider module;

  /**
   * Resolved on each get, so the view model is built against whatever activity this Provider
   * currently returns.
   */
  private final Provider<MyRatingActivity> activityProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<RatingDataSource> ratingDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<PrefManager> prefManagerProvider;

  /**
   * Its value is passed sixth to createRatingViewModel, after PrefManager and before the
   * FeatureRepository.
   */
  private final Provider<StatisticsCallback> statisticsDataSourceProvider;

  private final Provider<FeatureRepository> repositoryProvider;

  public RatingControllerFactory(RatingViewModelProvider module, Provider<MyRatingActivity> activityProvider,
                                 Provider<Resources> resourcesProvider, Provider<RatingDataSource> ratingDataSourceProvider,
                                 Provider<ProfileDataSource> profileDataSourceProvider, Provider<PrefManager> prefManagerProvider,
                                 Provider<StatisticsCallback> statisticsDataSourceProvider, Provider<FeatureRepository> repositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.resourcesProvider = resourcesProvider;
    this.ratingDataSourceProvider = ratingDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.statisticsDataSourceProvider = statisticsDataSourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Does the same as the constructor; it exists so callers can build the factory through a static
   * method.
   */
  public static RatingControllerFactory create(RatingViewModelProvider module,
                                               Provider<MyRatingActivity> activityProvider,
                                               Provider<Resources> resourcesProvider,
                                               Provider<RatingDataSource> ratingDataSourceProvider,
                                               Provider<ProfileDataSource> profileDataSourceProvider,
                                               Provider<PrefManager> prefManagerProvider,
                                               Provider<StatisticsCallback> statisticsDataSourceProvider,
                                               Provider<FeatureRepository> repositoryProvider) {
    return new RatingControllerFactory(module, activityProvider, resourcesProvider, ratingDataSourceProvider, profileDataSourceProvider, prefManagerProvider, statisticsDataSourceProvider, repositoryProvider);
  }

  public static RatingViewModel provideRatingController(RatingViewModelProvider instance, MyRatingActivity activity,
                                                        Resources resources, RatingDataSource ratingDataSource, ProfileDataSource profileDataSource,
                                                        PrefManager prefManager, StatisticsCallback statisticsDataSource, FeatureRepository repository) {
    // Parameters are forwarded in the order received, and checkNotNullFromProvides turns a null
    // from createRatingViewModel into an exception rather than returning it.
    return Preconditions.checkNotNullFromProvides(instance.createRatingViewModel(activity, resources, ratingDataSource, profileDataSource, prefManager, statisticsDataSource, repository));
  }

  @Override
  public RatingViewModel get() {
    // Each get resolves all seven Providers again, left to right, so no instance is cached here; a
    // throwing Provider stops the later ones from being called.
    return provideRatingController(module, activityProvider.get(), resourcesProvider.get(), ratingDataSourceProvider.get(),
        profileDataSourceProvider.get(), prefManagerProvider.get(), statisticsDataSourceProvider.get(), repositoryProvider.get());
  }
}
