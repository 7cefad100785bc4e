package app.di.factory;

import androidx.recyclerview.widget.r_2;

import app.profile.unfilled.ProfileOnBoardingViewModel;

import javax.inject.Provider;

import rh.c_2;
import rh.f_2;

/**
 * {@link ProfileModule} provider factory.
 */
public final class ProvidesRepositoryFactory implements c_2<scroll.PageScrollListener> {
  private final Provider<ProfileOnBoardingViewModel> dataSourceProvider;

  private final Provider<r_2> recyclerProvider;

  private final Provider<MyPageUseCase> mapperProvider;

  /**
   * Keeps the providers; nothing is resolved until get is called.
   */
  public ProvidesRepositoryFactory(Provider<ProfileOnBoardingViewModel> dataSourceProvider,
      Provider<r_2> recyclerProvider, Provider<MyPageUseCase> mapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.recyclerProvider = recyclerProvider;
    this.mapperProvider = mapperProvider;
  }

  public static ProvidesRepositoryFactory create(
      Provider<ProfileOnBoardingViewModel> dataSourceProvider,
      Provider<r_2> recyclerProvider, Provider<MyPageUseCase> mapperProvider) {
    return new ProvidesRepositoryFactory(dataSourceProvider, recyclerProvider, mapperProvider);
  }

  public static scroll.PageScrollListener provideInstance(
      ProfileOnBoardingViewModel dataSource, r_2 recyclerView, MyPageUseCase mapper) {
    // Builds the scroll listener from the module and passes it through f_2.e.
    return f_2.e(
        ProfileModule.providePageScrollListener(dataSource, recyclerView, mapper));
  }

  @Override
  public scroll.PageScrollListener get() {
    // Asks each provider for a fresh value on every call, in argument order: view model, recycler
    // and use case.
    return provideInstance(dataSourceProvider.get(), recyclerProvider.get(), mapperProvider.get());
  }
}
