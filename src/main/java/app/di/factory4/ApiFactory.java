/*
 * Dagger factory that makes a LikeProviders by passing a GlamApiBuilder from its provider to
 * ApiClient.createApi. get() caches nothing: each call fetches a builder and calls the module
 * again. A null result from the module fails in checkNotNullFromProvides instead of being
 * injected.
 */
package app.di.factory4;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

public final class ApiFactory implements dagger.internal.Factory<LikeProviders> {
  private final ApiClient module;

  private final Provider<GlamApiBuilder> builderProvider;

  public ApiFactory(ApiClient module, Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static ApiFactory create(
      ApiClient module, Provider<GlamApiBuilder> builderProvider) {
    return new ApiFactory(module, builderProvider);
  }

  public static LikeProviders provideApi(ApiClient module, GlamApiBuilder builder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createApi(builder));
  }

  @Override
  public LikeProviders get() {
    return provideApi(module, builderProvider.get());
  }
}
