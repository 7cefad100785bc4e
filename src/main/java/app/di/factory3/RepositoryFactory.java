/*
 * Wraps AppModule.createRepository as a Dagger factory that yields a ReactPackage2 built from
 * seven inputs: the Application, preferences, a FeatureRepository, profile and constant data
 * sources, a statistics callback and a StatisticsManager. get() resolves each input from its
 * provider and forwards them to the static provideRepository, which hands them to the module in
 * one fixed order and throws if the result is null. The providers are set once in the constructor
 * and never replaced.
 */
package app.di.factory3;

import android.app.Application;

import app.statistics.StatisticsManager;
import app.feature.FeatureRepository;

import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.statistics.data.StatisticsCallback;

import javax.inject.Provider;

import react.ReactPackage2;

public final class RepositoryFactory implements dagger.internal.Factory<ReactPackage2> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PrefManager> prefManagerProvider;

  /**
   * Named for a session, but supplies the FeatureRepository that is passed on as the session
   * argument.
   */
  private final Provider<FeatureRepository> sessionProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<ConstantDataSource> constantDataSourceProvider;

  /**
   * Supplies the StatisticsCallback that provideRepository receives as statisticsDataSource, kept
   * apart from the StatisticsManager provider below.
   */
  private final Provider<StatisticsCallback> statisticsDataSourceProvider;

  private final Provider<StatisticsManager> statisticsProvider;

  public RepositoryFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<PrefManager> prefManagerProvider, Provider<FeatureRepository> sessionProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<ConstantDataSource> constantDataSourceProvider,
      Provider<StatisticsCallback> statisticsDataSourceProvider,
      Provider<StatisticsManager> statisticsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.sessionProvider = sessionProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.constantDataSourceProvider = constantDataSourceProvider;
    this.statisticsDataSourceProvider = statisticsDataSourceProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static RepositoryFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<PrefManager> prefManagerProvider,
      Provider<FeatureRepository> sessionProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<ConstantDataSource> constantDataSourceProvider,
      Provider<StatisticsCallback> statisticsDataSourceProvider,
      Provider<StatisticsManager> statisticsProvider) {
    // Every provider here has a distinct type, so passing two in the wrong position fails to
    // compile instead of mixing up inputs.
    return new RepositoryFactory(module, applicationProvider, prefManagerProvider, sessionProvider, profileDataSourceProvider, constantDataSourceProvider, statisticsDataSourceProvider, statisticsProvider);
  }

  public static ReactPackage2 provideRepository(AppModule module, Application application,
      PrefManager prefManager, FeatureRepository session, ProfileDataSource profileDataSource,
      ConstantDataSource constantDataSource, StatisticsCallback statisticsDataSource,
      StatisticsManager statistics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createRepository(application, prefManager, session, profileDataSource, constantDataSource, statisticsDataSource, statistics));
  }

  @Override
  public ReactPackage2 get() {
    // Each get() asks all seven providers afresh, left to right, before the module is called; an
    // exception from any provider stops creation before createRepository runs.
    return provideRepository(module, applicationProvider.get(), prefManagerProvider.get(), sessionProvider.get(), profileDataSourceProvider.get(), constantDataSourceProvider.get(), statisticsDataSourceProvider.get(), statisticsProvider.get());
  }
}
