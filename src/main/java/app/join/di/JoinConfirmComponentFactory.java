/*
 * Produces a ViewModelFactoryModule.MainViewModelFactory from six providers: Resources, the join,
 * message and profile data sources, a StatisticsCallback and a FeatureRepository. get() resolves
 * them in that order and hands their values, with the stored module, to
 * provideJoinConfirmComponent, which is the only place createFactory is called. Nothing is cached
 * here, so each get() makes a new createFactory call. The result type matches what
 * JoinConfirmFragmentInjector.injectNavigator assigns to a JoinConfirmFragment.
 */
package app.join.di;

import android.content.res.Resources;

import com.jallelor.cupist.authorization.data.JoinDataSource;
import com.jallelor.cupist.message.data.source.MessageDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.statistics.data.StatisticsCallback;

import app.feature.FeatureRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JoinConfirmComponentFactory implements Factory<ViewModelFactoryModule.MainViewModelFactory> {
  private final ViewModelFactoryModule module;

  /**
   * Resources is resolved first and becomes the first createFactory argument.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<JoinDataSource> joinDataSourceProvider;

  private final Provider<MessageDataSource> messageDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<StatisticsCallback> statisticsDataProvider;

  /**
   * Supplies the FeatureRepository that is passed as the last, session argument.
   */
  private final Provider<FeatureRepository> sessionProvider;

  public JoinConfirmComponentFactory(ViewModelFactoryModule module,
      Provider<Resources> resourcesProvider, Provider<JoinDataSource> joinDataSourceProvider,
      Provider<MessageDataSource> messageDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<StatisticsCallback> statisticsDataProvider,
      Provider<FeatureRepository> sessionProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.joinDataSourceProvider = joinDataSourceProvider;
    this.messageDataSourceProvider = messageDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.statisticsDataProvider = statisticsDataProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Static counterpart of the constructor, taking the same seven arguments in the same order. Each
   * provider type is distinct, so passing them in the wrong order fails to compile.
   */
  public static JoinConfirmComponentFactory create(ViewModelFactoryModule module,
      Provider<Resources> resourcesProvider, Provider<JoinDataSource> joinDataSourceProvider,
      Provider<MessageDataSource> messageDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<StatisticsCallback> statisticsDataProvider,
      Provider<FeatureRepository> sessionProvider) {
    return new JoinConfirmComponentFactory(module, resourcesProvider, joinDataSourceProvider, messageDataSourceProvider, profileDataSourceProvider, statisticsDataProvider, sessionProvider);
  }

  /**
   * The argument order must match module.createFactory. The value from that call passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ViewModelFactoryModule.MainViewModelFactory provideJoinConfirmComponent(
      ViewModelFactoryModule module, Resources resources, JoinDataSource joinDataSource,
      MessageDataSource messageDataSource, ProfileDataSource profileDataSource,
      StatisticsCallback statisticsData, FeatureRepository session) {
    return Preconditions.checkNotNullFromProvides(module.createFactory(resources, joinDataSource, messageDataSource, profileDataSource, statisticsData, session));
  }

  @Override
  public ViewModelFactoryModule.MainViewModelFactory get() {
    // Evaluates the provider calls left to right, so a failure in an early provider skips the
    // remaining ones and the module call.
    return provideJoinConfirmComponent(module, resourcesProvider.get(), joinDataSourceProvider.get(), messageDataSourceProvider.get(), profileDataSourceProvider.get(), statisticsDataProvider.get(), sessionProvider.get());
  }
}
