/*
 * Assembles the StoreDataSource for dependency injection. It combines the outputs of the sibling
 * store factories (StoreBannerProvider, StoreApi, GlamApiStore and FreeStoreApi) with a
 * ProfileDataSource. All five go to StoreDataModule.provideStoreRepository, and they stay behind
 * providers until get is called.
 */
package app.di.store;

import com.jallelor.cupist.data.remote.api.glam.GlamApiStore;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.store.data.remote.FreeStoreApi;
import com.jallelor.cupist.store.data.remote.StoreApi;
import com.jallelor.cupist.store.data.source.StoreDataSource;

import app.ui.store.StoreBannerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreDataSourceFactory implements Factory<StoreDataSource> {
  private final StoreDataModule apiClient;

  private final Provider<StoreBannerProvider> storeBannerProvider;

  private final Provider<StoreApi> storeApi;

  private final Provider<GlamApiStore> glamApiStore;

  private final Provider<FreeStoreApi> freeStoreApi;

  private final Provider<ProfileDataSource> profileDataSource;

  /**
   * Only stores the module and five providers. Nothing is resolved here.
   */
  public StoreDataSourceFactory(StoreDataModule apiClient,
      Provider<StoreBannerProvider> storeBannerProvider, Provider<StoreApi> storeApi,
      Provider<GlamApiStore> glamApiStore, Provider<FreeStoreApi> freeStoreApi,
      Provider<ProfileDataSource> profileDataSource) {
    this.apiClient = apiClient;
    this.storeBannerProvider = storeBannerProvider;
    this.storeApi = storeApi;
    this.glamApiStore = glamApiStore;
    this.freeStoreApi = freeStoreApi;
    this.profileDataSource = profileDataSource;
  }

  public static StoreDataSourceFactory create(StoreDataModule apiClient,
      Provider<StoreBannerProvider> storeBannerProvider, Provider<StoreApi> storeApi,
      Provider<GlamApiStore> glamApiStore, Provider<FreeStoreApi> freeStoreApi,
      Provider<ProfileDataSource> profileDataSource) {
    return new StoreDataSourceFactory(apiClient, storeBannerProvider, storeApi, glamApiStore, freeStoreApi, profileDataSource);
  }

  public static StoreDataSource provideStoreDataSource(StoreDataModule apiClient,
      StoreBannerProvider storeBannerProvider, StoreApi storeApi, GlamApiStore glamApiStore,
      FreeStoreApi freeStoreApi, ProfileDataSource profileDataSource) {
    // The module method provideStoreRepository returns a StoreDataSource. Arguments pass in
    // parameter order, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(apiClient.provideStoreRepository(storeBannerProvider, storeApi, glamApiStore, freeStoreApi, profileDataSource));
  }

  @Override
  public StoreDataSource get() {
    // Resolves the five providers left to right, the banner provider first and profileDataSource
    // last. An exception from one stops the rest and no data source is built. Each call queries
    // all five again and calls provideStoreRepository again.
    return provideStoreDataSource(apiClient, storeBannerProvider.get(), storeApi.get(), glamApiStore.get(), freeStoreApi.get(), profileDataSource.get());
  }
}
