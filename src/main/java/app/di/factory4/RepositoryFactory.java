/*
 * Dagger factory that makes an AdConfigurations through ApiClient.createRepository from a Context
 * and a LikeProviders, which is the type ApiFactory produces. get() resolves both providers on
 * every call, context first and then api, and hands them to the static provideRepository, which
 * generated code can also call directly.
 */
package app.di.factory4;

import android.content.Context;

import javax.inject.Provider;

public final class RepositoryFactory implements dagger.internal.Factory<AdConfigurations> {
  private final ApiClient module;

  private final Provider<Context> contextProvider;

  private final Provider<LikeProviders> apiProvider;

  public RepositoryFactory(
      ApiClient module,
      Provider<Context> contextProvider,
      Provider<LikeProviders> apiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  public static RepositoryFactory create(
      ApiClient module,
      Provider<Context> contextProvider,
      Provider<LikeProviders> apiProvider) {
    return new RepositoryFactory(module, contextProvider, apiProvider);
  }

  public static AdConfigurations provideRepository(
      ApiClient module, Context context, LikeProviders api) {
    // Throws at provision time if createRepository returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createRepository(context, api));
  }

  @Override
  public AdConfigurations get() {
    return provideRepository(module, contextProvider.get(), apiProvider.get());
  }
}
