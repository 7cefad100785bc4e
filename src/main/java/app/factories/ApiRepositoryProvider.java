/*
 * Makes BoostRepository objects for Dagger. get() takes a BoostApi from the stored provider and
 * passes it, with the BoostModule, to the static provide method, which callers may also use
 * directly. This class caches nothing, so each get() calls the provider and the module anew.
 */
package app.factories;

import javax.inject.Provider;

import app.boost.BoostRepository;
import app.boost.api.BoostApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiRepositoryProvider implements Factory<BoostRepository> {
  private final BoostModule module;

  private final Provider<BoostApi> apiServiceProvider;

  public ApiRepositoryProvider(BoostModule module, Provider<BoostApi> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static ApiRepositoryProvider create(
      BoostModule module, Provider<BoostApi> apiServiceProvider) {
    return new ApiRepositoryProvider(module, apiServiceProvider);
  }

  public static BoostRepository provideApiRepository(BoostModule module, BoostApi api) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideBoostRepository(api));
  }

  @Override
  public BoostRepository get() {
    return provideApiRepository(module, apiServiceProvider.get());
  }
}
