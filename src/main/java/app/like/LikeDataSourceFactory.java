/*
 * Dagger factory that builds a LikeDataSource through LikeModule.provideLikeDataSource from seven
 * provided dependencies: two API objects, the database, a cache, preferences, resources and a
 * statistics callback. The constructor and create() only store the module and the providers. get()
 * asks each provider for a value in declaration order and hands them to the static
 * provideInstance, which forwards them to the module.
 */
package app.like;

import android.content.res.Resources;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.remote.api.glam.GlamApiLike;
import com.jallelor.cupist.database.GlamDatabase;
import com.jallelor.cupist.like.data.source.LikeDataSource;
import com.jallelor.cupist.statistics.data.StatisticsCallback;

import javax.inject.Provider;

import app.relateduser.cache.GlamCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LikeDataSourceFactory implements Factory<LikeDataSource> {
  private final LikeModule likeModule;

  /**
   * Two distinct API types are injected, LikeApi from this provider and GlamApiLike from the next,
   * and both go to provideLikeDataSource.
   */
  private final Provider<LikeApi> likeServiceProvider;

  private final Provider<GlamApiLike> likeApiProvider;

  private final Provider<GlamDatabase> databaseProvider;

  /**
   * Its GlamCache value is passed to the module in the analytics position.
   */
  private final Provider<GlamCache> analyticsProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StatisticsCallback> statisticsProvider;

  public LikeDataSourceFactory(LikeModule likeModule, Provider<LikeApi> likeServiceProvider,
      Provider<GlamApiLike> likeApiProvider, Provider<GlamDatabase> databaseProvider,
      Provider<GlamCache> analyticsProvider, Provider<PrefManager> prefManagerProvider,
      Provider<Resources> resourcesProvider, Provider<StatisticsCallback> statisticsProvider) {
    this.likeModule = likeModule;
    this.likeServiceProvider = likeServiceProvider;
    this.likeApiProvider = likeApiProvider;
    this.databaseProvider = databaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static LikeDataSourceFactory create(LikeModule likeModule,
      Provider<LikeApi> likeServiceProvider, Provider<GlamApiLike> likeApiProvider,
      Provider<GlamDatabase> databaseProvider, Provider<GlamCache> analyticsProvider,
      Provider<PrefManager> prefManagerProvider, Provider<Resources> resourcesProvider,
      Provider<StatisticsCallback> statisticsProvider) {
    return new LikeDataSourceFactory(likeModule, likeServiceProvider, likeApiProvider, databaseProvider, analyticsProvider, prefManagerProvider, resourcesProvider, statisticsProvider);
  }

  public static LikeDataSource provideInstance(LikeModule likeModule, LikeApi likeService,
      GlamApiLike likeApi, GlamDatabase database, GlamCache analytics, PrefManager prefManager,
      Resources resources, StatisticsCallback statistics) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never yields null.
    return Preconditions.checkNotNullFromProvides(likeModule.provideLikeDataSource(likeService, likeApi, database, analytics, prefManager, resources, statistics));
  }

  @Override
  public LikeDataSource get() {
    // Nothing is cached here: each get() call invokes provideLikeDataSource again with values
    // freshly requested from every provider.
    return provideInstance(likeModule, likeServiceProvider.get(), likeApiProvider.get(), databaseProvider.get(), analyticsProvider.get(), prefManagerProvider.get(), resourcesProvider.get(), statisticsProvider.get());
  }
}
