/*
 * Supplies a GlamApiStore on request by resolving the GlamApiBuilder provider and passing the
 * builder to StoreDataModule.
 */
package app.di.store;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.data.remote.api.glam.GlamApiStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates GlamApiStore from the shared GlamApiBuilder through StoreDataModule.
 */
public final class GlamApiStoreFactory implements Factory<GlamApiStore> {
  private final StoreDataModule apiClient;

  private final Provider<GlamApiBuilder> glamApiBuilder;

  public GlamApiStoreFactory(StoreDataModule apiClient, Provider<GlamApiBuilder> glamApiBuilder) {
    this.apiClient = apiClient;
    this.glamApiBuilder = glamApiBuilder;
  }

  public static GlamApiStoreFactory create(StoreDataModule apiClient,
      Provider<GlamApiBuilder> glamApiBuilder) {
    return new GlamApiStoreFactory(apiClient, glamApiBuilder);
  }

  public static GlamApiStore provideGlamApiStore(StoreDataModule apiClient,
      GlamApiBuilder glamApiBuilder) {
    // Delegates to the module method provideGlamStoreApi, whose result is typed GlamApiStore. A
    // null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(apiClient.provideGlamStoreApi(glamApiBuilder));
  }

  @Override
  public GlamApiStore get() {
    // Resolves the builder on every call, then delegates to the static method above.
    return provideGlamApiStore(apiClient, glamApiBuilder.get());
  }
}
