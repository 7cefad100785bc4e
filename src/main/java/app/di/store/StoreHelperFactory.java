/*
 * Provides a StoreBannerProvider by resolving Resources and FeatureRepository and handing them to
 * StoreDataModule.createResourceStore. StoreDataSourceFactory consumes the result.
 */
package app.di.store;

import android.content.res.Resources;

import app.feature.FeatureRepository;
import app.ui.store.StoreBannerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreHelperFactory implements Factory<StoreBannerProvider> {
  /**
   * Holds the StoreDataModule that builds the banner provider.
   */
  private final StoreDataModule apiClient;

  private final Provider<Resources> resources;

  private final Provider<FeatureRepository> featureRepository;

  public StoreHelperFactory(StoreDataModule apiClient, Provider<Resources> resources,
      Provider<FeatureRepository> featureRepository) {
    this.apiClient = apiClient;
    this.resources = resources;
    this.featureRepository = featureRepository;
  }

  public static StoreHelperFactory create(StoreDataModule apiClient, Provider<Resources> resources,
      Provider<FeatureRepository> featureRepository) {
    return new StoreHelperFactory(apiClient, resources, featureRepository);
  }

  public static StoreBannerProvider provideStoreHelper(StoreDataModule apiClient, Resources resources,
      FeatureRepository featureRepository) {
    // The result of createResourceStore must be non-null, or Preconditions throws.
    return Preconditions.checkNotNullFromProvides(apiClient.createResourceStore(resources, featureRepository));
  }

  @Override
  public StoreBannerProvider get() {
    // Queries resources before featureRepository on every call, then delegates to the static
    // method.
    return provideStoreHelper(apiClient, resources.get(), featureRepository.get());
  }
}
