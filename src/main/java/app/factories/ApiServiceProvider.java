/*
 * Makes BoostApi objects for Dagger. get() takes a GlamApiBuilder from the stored provider and
 * hands it to BoostModule.provideBoostApi through the static method, which also serves callers
 * that already hold a builder. Nothing is cached, so each get() repeats both calls.
 */
package app.factories;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import app.boost.api.BoostApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceProvider implements Factory<BoostApi> {
  private final BoostModule module;

  private final Provider<GlamApiBuilder> builderProvider;

  public ApiServiceProvider(BoostModule module, Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static ApiServiceProvider create(
      BoostModule module, Provider<GlamApiBuilder> builderProvider) {
    return new ApiServiceProvider(module, builderProvider);
  }

  public static BoostApi provideApiService(BoostModule module, GlamApiBuilder builder) {
    // A null from the module ends in NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideBoostApi(builder));
  }

  @Override
  public BoostApi get() {
    return provideApiService(module, builderProvider.get());
  }
}
