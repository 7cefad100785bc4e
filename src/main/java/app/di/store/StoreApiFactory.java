package app.di.store;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.store.data.remote.StoreApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates StoreApi from the shared GlamApiBuilder through ApiClient.
 */
public final class StoreApiFactory implements Factory<StoreApi> {
  private final ApiClient apiClient;

  private final Provider<GlamApiBuilder> glamApiBuilder;

  public StoreApiFactory(ApiClient apiClient, Provider<GlamApiBuilder> glamApiBuilder) {
    this.apiClient = apiClient;
    this.glamApiBuilder = glamApiBuilder;
  }

  public static StoreApiFactory create(ApiClient apiClient,
      Provider<GlamApiBuilder> glamApiBuilder) {
    return new StoreApiFactory(apiClient, glamApiBuilder);
  }

  public static StoreApi provideStoreApi(ApiClient apiClient, GlamApiBuilder glamApiBuilder) {
    // A null API from the client throws here.
    return Preconditions.checkNotNullFromProvides(apiClient.createStoreApi(glamApiBuilder));
  }

  @Override
  public StoreApi get() {
    return provideStoreApi(apiClient, glamApiBuilder.get());
  }
}
