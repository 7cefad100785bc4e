/*
 * Supplies a scroll.PageScrollListener built by MyPageModule.createSnapListener from the
 * onboarding view model, a PagerSnapHelper and an UnfilledInfoAdapter. All three providers are
 * resolved again on each get(), and a null listener makes checkNotNullFromProvides throw.
 */
package app.di.factory;

import androidx.recyclerview.widget.PagerSnapHelper;

import app.profile.unfilled.ProfileOnBoardingViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link MyPageModule} provider factory.
 */
public final class ProvidesRepositoryFactory implements Factory<scroll.PageScrollListener> {
  /**
   * Field names do not match their types: dataSourceProvider yields the onboarding view model,
   * recyclerProvider the snap helper and mapperProvider the UnfilledInfoAdapter.
   */
  private final Provider<ProfileOnBoardingViewModel> dataSourceProvider;

  private final Provider<PagerSnapHelper> recyclerProvider;

  private final Provider<UnfilledInfoAdapter> mapperProvider;

  public ProvidesRepositoryFactory(Provider<ProfileOnBoardingViewModel> dataSourceProvider,
      Provider<PagerSnapHelper> recyclerProvider, Provider<UnfilledInfoAdapter> mapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.recyclerProvider = recyclerProvider;
    this.mapperProvider = mapperProvider;
  }

  public static ProvidesRepositoryFactory create(
      Provider<ProfileOnBoardingViewModel> dataSourceProvider,
      Provider<PagerSnapHelper> recyclerProvider, Provider<UnfilledInfoAdapter> mapperProvider) {
    return new ProvidesRepositoryFactory(dataSourceProvider, recyclerProvider, mapperProvider);
  }

  public static scroll.PageScrollListener provideInstance(
      ProfileOnBoardingViewModel dataSource, PagerSnapHelper recyclerView, UnfilledInfoAdapter mapper) {
    // Builds the scroll listener from the module and passes it through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(
        MyPageModule.createSnapListener(dataSource, recyclerView, mapper));
  }

  @Override
  public scroll.PageScrollListener get() {
    // Each call resolves fresh inputs, so two listeners share a snap helper only if its provider
    // returns the same one.
    return provideInstance(dataSourceProvider.get(), recyclerProvider.get(), mapperProvider.get());
  }
}
