package app.di.store;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.data.remote.api.glam.GlamApiStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates GlamApiStore from the shared GlamApiBuilder through ApiClient.
 */
public final class GlamApiStoreFactory implements Factory<GlamApiStore> {
  private final ApiClient apiClient;

  private final Provider<GlamApiBuilder> glamApiBuilder;

  public GlamApiStoreFactory(ApiClient apiClient, Provider<GlamApiBuilder> glamApiBuilder) {
    this.apiClient = apiClient;
    this.glamApiBuilder = glamApiBuilder;
  }

  public static GlamApiStoreFactory create(ApiClient apiClient,
      Provider<GlamApiBuilder> glamApiBuilder) {
    return new GlamApiStoreFactory(apiClient, glamApiBuilder);
  }

  public static GlamApiStore provideGlamApiStore(ApiClient apiClient,
      GlamApiBuilder glamApiBuilder) {
    // A null store from the client throws here.
    return Preconditions.checkNotNullFromProvides(apiClient.createGlamApiStore(glamApiBuilder));
  }

  @Override
  public GlamApiStore get() {
    // Builds a new store through the module on every call; this class does not cache it.
    return provideGlamApiStore(apiClient, glamApiBuilder.get());
  }
}
