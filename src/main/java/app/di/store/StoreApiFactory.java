/*
 * Supplies a StoreApi on request by resolving the GlamApiBuilder provider and passing the builder
 * to StoreDataModule.provideStoreApi.
 */
package app.di.store;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.store.data.remote.StoreApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates StoreApi from the shared GlamApiBuilder through StoreDataModule.
 */
public final class StoreApiFactory implements Factory<StoreApi> {
  private final StoreDataModule apiClient;

  private final Provider<GlamApiBuilder> glamApiBuilder;

  public StoreApiFactory(StoreDataModule apiClient, Provider<GlamApiBuilder> glamApiBuilder) {
    this.apiClient = apiClient;
    this.glamApiBuilder = glamApiBuilder;
  }

  public static StoreApiFactory create(StoreDataModule apiClient,
      Provider<GlamApiBuilder> glamApiBuilder) {
    return new StoreApiFactory(apiClient, glamApiBuilder);
  }

  public static StoreApi provideStoreApi(StoreDataModule apiClient, GlamApiBuilder glamApiBuilder) {
    // A null StoreApi from the module throws here rather than reaching StoreDataSourceFactory,
    // which consumes this type.
    return Preconditions.checkNotNullFromProvides(apiClient.provideStoreApi(glamApiBuilder));
  }

  @Override
  public StoreApi get() {
    // The builder provider is queried on every call, so this class holds no builder between calls.
    return provideStoreApi(apiClient, glamApiBuilder.get());
  }
}
