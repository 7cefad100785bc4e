/*
 * Supplies an ApiService on demand. get() takes a GlamApiBuilder from its provider and hands it to
 * AppModule.provideApiService. The static provideApiService wraps that call so that a null result
 * throws instead of being returned.
 */
package app.di3;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<GlamApiBuilder> builderProvider;

  public ApiModule_ProvideFactory(AppModule module, Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static ApiModule_ProvideFactory create(AppModule module,
      Provider<GlamApiBuilder> builderProvider) {
    return new ApiModule_ProvideFactory(module, builderProvider);
  }

  public static ApiService provideApiService(AppModule instance, GlamApiBuilder builder) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(builder));
  }

  @Override
  public ApiService get() {
    // The provider is asked for a builder on every get() call, so reuse of the builder depends
    // only on how that provider is bound.
    return provideApiService(module, builderProvider.get());
  }
}
