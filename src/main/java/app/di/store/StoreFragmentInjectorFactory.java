package app.di.store;

import android.content.res.Resources;

import app.feature.FeatureRepository;
import app.ui.store.StoreBannerProvider;

import com.jallelor.cupist.authorization.data.source.AuthorizationDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.statistics.data.StatisticsCallback;
import com.jallelor.cupist.store.data.source.StoreDataSource;
import com.jallelor.cupist.time.data.source.TimeDataSource;

import internal.DaggerFactory;
import internal.DaggerProviders;

/**
 * Only the static method exists. It takes already resolved dependencies and returns the store
 * fragment subcomponent.
 */
public final class StoreFragmentInjectorFactory implements DaggerFactory<ComponentBuilder.ComponentSubcomponent> {
  public static ComponentBuilder.ComponentSubcomponent provideStoreFragmentInjector(
      ComponentBuilder componentBuilder, Resources resources, StoreDataSource storeDataSource,
      AuthorizationDataSource authorizationDataSource, TimeDataSource timeDataSource,
      StatisticsCallback statisticsCallback, StoreBannerProvider storeBannerProvider,
      PrefManager prefManager, FeatureRepository featureRepository) {
    // Forwards eight dependencies in a fixed order. A null subcomponent throws here.
    return DaggerProviders.checkNotNull(componentBuilder.createStoreFragmentInjector(resources, storeDataSource, authorizationDataSource, timeDataSource, statisticsCallback, storeBannerProvider, prefManager, featureRepository));
  }
}
