/*
 * Dagger factory that yields a StoreApi: each get call fetches a GlamApiBuilder from its Provider
 * and passes it to the StoreDataModule's provideStoreApi through the static provideStoreApi.
 */
package app.store.di;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import app.di.store.StoreDataModule;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.jallelor.cupist.store.data.remote.StoreApi;

public final class StoreApiFactory implements Factory<StoreApi> {
  private final StoreDataModule module;

  private final Provider<GlamApiBuilder> builderProvider;

  public StoreApiFactory(StoreDataModule module, Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public StoreApi get() {
    return provideStoreApi(module, builderProvider.get());
  }

  public static StoreApiFactory create(StoreDataModule module,
      Provider<GlamApiBuilder> builderProvider) {
    // Same as calling the constructor.
    return new StoreApiFactory(module, builderProvider);
  }

  public static StoreApi provideStoreApi(StoreDataModule instance, GlamApiBuilder builder) {
    // The same-named module method does the building; checkNotNullFromProvides throws
    // NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoreApi(builder));
  }
}
