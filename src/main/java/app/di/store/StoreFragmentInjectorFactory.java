package app.di.store;

import android.content.res.Resources;

import app.feature.FeatureRepository;
import app.ui.store.StoreBannerProvider;

import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.statistics.data.StatisticsCallback;
import com.jallelor.cupist.store.data.source.StoreDataSource;
import com.jallelor.cupist.time.data.source.TimeDataSource;

import dagger.internal.Preconditions;

/**
 * Only the static method exists. It takes already resolved dependencies and returns the store
 * screens' view-model factory.
 */
public final class StoreFragmentInjectorFactory {
  public static ViewModelFactoryModule.ViewModelFactory provideStoreFragmentInjector(
      ViewModelFactoryModule componentBuilder, Resources resources, StoreDataSource storeDataSource,
      AuthorizationDataSource authorizationDataSource, TimeDataSource timeDataSource,
      StatisticsCallback statisticsCallback, StoreBannerProvider storeBannerProvider,
      PrefManager prefManager, FeatureRepository featureRepository) {
    // Forwards eight dependencies in a fixed order. A null factory throws here.
    return Preconditions.checkNotNullFromProvides(componentBuilder.createViewModelFactory(resources, storeDataSource, authorizationDataSource, timeDataSource, statisticsCallback, storeBannerProvider, prefManager, featureRepository));
  }
}
