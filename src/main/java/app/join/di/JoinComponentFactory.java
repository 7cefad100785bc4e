/*
 * Produces a RepositoryViewModelFactoryModule.AuthViewModelFactory by resolving nine providers and
 * passing their values to RepositoryViewModelFactoryModule.createFactory. The constructor and
 * create() only store the module and the providers. Each get() resolves all nine in declaration
 * order and calls the module again, and this class does no caching. The static
 * provideJoinComponent is the only place the module is invoked, so get() and any caller holding
 * already-resolved values use the same argument order.
 */
package app.join.di;

import com.jallelor.cupist.authorization.data.JoinDataSource;
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.matching.data.source.MatchingDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.statistics.data.StatisticsCallback;
import com.jallelor.cupist.time.data.source.TimeDataSource;

import app.feature.FeatureRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JoinComponentFactory implements Factory<RepositoryViewModelFactoryModule.AuthViewModelFactory> {
  /**
   * Module instance whose createFactory builds the result; it is final and never replaced after
   * construction.
   */
  private final RepositoryViewModelFactoryModule module;

  private final Provider<AuthorizationDataSource> authorizationDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<JoinDataSource> joinDataSourceProvider;

  /**
   * Feeds the fourth createFactory argument, which sits between the join and time data sources.
   */
  private final Provider<StatisticsCallback> statisticsDataProvider;

  private final Provider<TimeDataSource> timeDataSourceProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  /**
   * Provider of the FeatureRepository that is passed as the session argument, eighth in the
   * createFactory call.
   */
  private final Provider<FeatureRepository> sessionProvider;

  /**
   * Gives the last createFactory argument and is resolved after session.
   */
  private final Provider<MatchingDataSource> matchingDataSourceProvider;

  public JoinComponentFactory(RepositoryViewModelFactoryModule module,
      Provider<AuthorizationDataSource> authorizationDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<JoinDataSource> joinDataSourceProvider,
      Provider<StatisticsCallback> statisticsDataProvider,
      Provider<TimeDataSource> timeDataSourceProvider, Provider<DataManager> dataManagerProvider,
      Provider<PrefManager> prefManagerProvider, Provider<FeatureRepository> sessionProvider,
      Provider<MatchingDataSource> matchingDataSourceProvider) {
    this.module = module;
    this.authorizationDataSourceProvider = authorizationDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.joinDataSourceProvider = joinDataSourceProvider;
    this.statisticsDataProvider = statisticsDataProvider;
    this.timeDataSourceProvider = timeDataSourceProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.sessionProvider = sessionProvider;
    this.matchingDataSourceProvider = matchingDataSourceProvider;
  }

  /**
   * Takes the same nine providers in the same order as the constructor. Every provider has a
   * distinct type argument, so passing two of them in the wrong order fails to compile instead of
   * silently mixing them up.
   */
  public static JoinComponentFactory create(RepositoryViewModelFactoryModule module,
      Provider<AuthorizationDataSource> authorizationDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<JoinDataSource> joinDataSourceProvider,
      Provider<StatisticsCallback> statisticsDataProvider,
      Provider<TimeDataSource> timeDataSourceProvider, Provider<DataManager> dataManagerProvider,
      Provider<PrefManager> prefManagerProvider, Provider<FeatureRepository> sessionProvider,
      Provider<MatchingDataSource> matchingDataSourceProvider) {
    return new JoinComponentFactory(module, authorizationDataSourceProvider,
        profileDataSourceProvider, joinDataSourceProvider, statisticsDataProvider,
        timeDataSourceProvider, dataManagerProvider, prefManagerProvider, sessionProvider,
        matchingDataSourceProvider);
  }

  /**
   * Takes the module plus nine resolved values, with the parameter order matching createFactory
   * exactly, from authorizationDataSource to matchingDataSource.
   */
  public static RepositoryViewModelFactoryModule.AuthViewModelFactory provideJoinComponent(
      RepositoryViewModelFactoryModule module,
      AuthorizationDataSource authorizationDataSource, ProfileDataSource profileDataSource,
      JoinDataSource joinDataSource, StatisticsCallback statisticsData,
      TimeDataSource timeDataSource, DataManager dataManager, PrefManager prefManager,
      FeatureRepository session, MatchingDataSource matchingDataSource) {
    // The module's result goes through Preconditions.checkNotNullFromProvides before it is returned, so get() and direct callers
    // see the same value.
    return Preconditions.checkNotNullFromProvides(module.createFactory(authorizationDataSource, profileDataSource, joinDataSource, statisticsData, timeDataSource, dataManager, prefManager, session, matchingDataSource));
  }

  @Override
  public RepositoryViewModelFactoryModule.AuthViewModelFactory get() {
    // Resolves each provider left to right before the module is called, so a provider that throws
    // prevents both the later resolutions and the createFactory call.
    return provideJoinComponent(module, authorizationDataSourceProvider.get(), profileDataSourceProvider.get(), joinDataSourceProvider.get(), statisticsDataProvider.get(), timeDataSourceProvider.get(), dataManagerProvider.get(), prefManagerProvider.get(), sessionProvider.get(), matchingDataSourceProvider.get());
  }
}
