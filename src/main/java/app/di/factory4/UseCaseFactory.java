/*
 * Dagger factory that makes an AdvertisementRepository through ApiClient.createUseCase from the
 * AdConfigurations that RepositoryFactory provides. Each get() re-resolves the repository provider
 * and calls the module again; nothing is cached here.
 */
package app.di.factory4;

import javax.inject.Provider;

import advertisement.AdvertisementRepository;

public final class UseCaseFactory implements dagger.internal.Factory<AdvertisementRepository> {
  private final ApiClient module;

  private final Provider<AdConfigurations> repositoryProvider;

  public UseCaseFactory(ApiClient module, Provider<AdConfigurations> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static UseCaseFactory create(
      ApiClient module, Provider<AdConfigurations> repositoryProvider) {
    return new UseCaseFactory(module, repositoryProvider);
  }

  public static AdvertisementRepository provideUseCase(
      ApiClient module, AdConfigurations repository) {
    // A null from createUseCase fails here rather than reaching the injection site.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createUseCase(repository));
  }

  @Override
  public AdvertisementRepository get() {
    return provideUseCase(module, repositoryProvider.get());
  }
}
