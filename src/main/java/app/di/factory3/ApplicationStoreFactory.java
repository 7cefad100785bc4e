/*
 * Wraps AppModule.createStore as a Dagger factory for ModuleProvider: get() takes the Application
 * from its provider and passes it with the module to the static provideStore, which throws if the
 * module returns null.
 */
package app.di.factory3;

import android.app.Application;

import javax.inject.Provider;

import store.ModuleProvider;

public final class ApplicationStoreFactory implements dagger.internal.Factory<ModuleProvider> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationStoreFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationStoreFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationStoreFactory(module, applicationProvider);
  }

  public static ModuleProvider provideStore(AppModule module, Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createStore(application));
  }

  @Override
  public ModuleProvider get() {
    // Holds no instance of its own, so each get() asks the module to create a store again.
    return provideStore(module, applicationProvider.get());
  }
}
