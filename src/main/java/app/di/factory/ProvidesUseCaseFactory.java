/*
 * Supplies an UnfilledInfoAdapter by passing the onboarding view model and the page view model to
 * MyPageModule.createAdapter. Both are resolved per get(), and a null adapter makes
 * checkNotNullFromProvides throw.
 */
package app.di.factory;

import app.profile.unfilled.ProfileOnBoardingViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link MyPageModule} provider factory.
 */
public final class ProvidesUseCaseFactory implements Factory<UnfilledInfoAdapter> {
  /**
   * dataSourceProvider yields the onboarding view model and repositoryProvider yields the page
   * view model, whatever their names suggest.
   */
  private final Provider<ProfileOnBoardingViewModel> dataSourceProvider;

  private final Provider<MyPageViewModel> repositoryProvider;

  public ProvidesUseCaseFactory(Provider<ProfileOnBoardingViewModel> dataSourceProvider,
      Provider<MyPageViewModel> repositoryProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ProvidesUseCaseFactory create(
      Provider<ProfileOnBoardingViewModel> dataSourceProvider,
      Provider<MyPageViewModel> repositoryProvider) {
    return new ProvidesUseCaseFactory(dataSourceProvider, repositoryProvider);
  }

  public static UnfilledInfoAdapter provideInstance(ProfileOnBoardingViewModel dataSource,
      MyPageViewModel repository) {
    // Combines the onboarding view model and the page view model into a use case, checked by
    // Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(
        MyPageModule.createAdapter(dataSource, repository));
  }

  @Override
  public UnfilledInfoAdapter get() {
    return provideInstance(dataSourceProvider.get(), repositoryProvider.get());
  }
}
