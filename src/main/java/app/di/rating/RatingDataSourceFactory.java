/*
 * Supplies a RatingDataSource to Dagger by combining a GlamDatabase, a RatingApi, a TimeApi and a
 * PrefManager. The constructor and create only keep the RatingModule and the four Providers. get
 * resolves them in that order and hands them to the static provideRatingDataSource, which calls
 * the module's provideRatingDataSource and rejects a null result.
 */
package app.di.rating;

import app.di.time.TimeApi;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.database.GlamDatabase;
import com.jallelor.cupist.rating.data.RatingDataSource;
import com.jallelor.cupist.rating.data.remote.RatingApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingDataSourceFactory implements Factory<RatingDataSource> {
  private final RatingModule module;

  private final Provider<GlamDatabase> dbProvider;

  private final Provider<RatingApi> apiProvider;

  /**
   * Provides the TimeApi passed third to the module, between the RatingApi and the PrefManager.
   */
  private final Provider<TimeApi> repositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public RatingDataSourceFactory(RatingModule module, Provider<GlamDatabase> dbProvider, Provider<RatingApi> apiProvider,
                                 Provider<TimeApi> repositoryProvider, Provider<PrefManager> prefManagerProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static RatingDataSourceFactory create(RatingModule module, Provider<GlamDatabase> dbProvider,
                                               Provider<RatingApi> apiProvider, Provider<TimeApi> repositoryProvider,
                                               Provider<PrefManager> prefManagerProvider) {
    return new RatingDataSourceFactory(module, dbProvider, apiProvider, repositoryProvider, prefManagerProvider);
  }

  public static RatingDataSource provideRatingDataSource(RatingModule instance, GlamDatabase db, RatingApi api,
                                                         TimeApi repository, PrefManager prefManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideRatingDataSource(db, api, repository, prefManager));
  }

  @Override
  public RatingDataSource get() {
    // Nothing is cached, so every get asks the module again with freshly resolved dependencies.
    return provideRatingDataSource(module, dbProvider.get(), apiProvider.get(), repositoryProvider.get(), prefManagerProvider.get());
  }
}
