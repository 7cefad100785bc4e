/*
 * Supplies a FreeStoreApi on request by resolving the GlamApiBuilder provider and passing the
 * builder to StoreDataModule.provideFreeStoreApi.
 */
package app.di.store;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.store.data.remote.FreeStoreApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates FreeStoreApi from the shared GlamApiBuilder through StoreDataModule.
 */
public final class FreeStoreApiFactory implements Factory<FreeStoreApi> {
  private final StoreDataModule apiClient;

  /**
   * Held as a Provider rather than an instance, so the builder is obtained only when get runs.
   */
  private final Provider<GlamApiBuilder> glamApiBuilder;

  public FreeStoreApiFactory(StoreDataModule apiClient, Provider<GlamApiBuilder> glamApiBuilder) {
    this.apiClient = apiClient;
    this.glamApiBuilder = glamApiBuilder;
  }

  public static FreeStoreApiFactory create(StoreDataModule apiClient,
      Provider<GlamApiBuilder> glamApiBuilder) {
    return new FreeStoreApiFactory(apiClient, glamApiBuilder);
  }

  public static FreeStoreApi provideFreeStoreApi(StoreDataModule apiClient,
      GlamApiBuilder glamApiBuilder) {
    // Throws if the module returns null, so injection sites never receive a null FreeStoreApi.
    return Preconditions.checkNotNullFromProvides(apiClient.provideFreeStoreApi(glamApiBuilder));
  }

  @Override
  public FreeStoreApi get() {
    // The builder is fetched on every call. StoreApiFactory and GlamApiStoreFactory take the same
    // GlamApiBuilder input.
    return provideFreeStoreApi(apiClient, glamApiBuilder.get());
  }
}
