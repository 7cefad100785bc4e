/*
 * Wraps AppModule.createUseCase as a Dagger factory that turns a ModuleProvider into a
 * ReactDataSource; get() resolves the store from its provider, and the static provideUseCase
 * throws if the module returns null.
 */
package app.di.factory3;

import javax.inject.Provider;

import react.storage.ReactDataSource;
import store.ModuleProvider;

public final class UseCaseFactory implements dagger.internal.Factory<ReactDataSource> {
  private final AppModule module;

  private final Provider<ModuleProvider> storeProvider;

  public UseCaseFactory(AppModule module, Provider<ModuleProvider> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  public static UseCaseFactory create(AppModule module, Provider<ModuleProvider> storeProvider) {
    return new UseCaseFactory(module, storeProvider);
  }

  public static ReactDataSource provideUseCase(AppModule module, ModuleProvider store) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createUseCase(store));
  }

  @Override
  public ReactDataSource get() {
    // The store is fetched anew on every get(); this class caches nothing.
    return provideUseCase(module, storeProvider.get());
  }
}
