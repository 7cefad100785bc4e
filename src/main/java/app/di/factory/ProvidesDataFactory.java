/*
 * Builds a ProfileCollapsingBinding by calling MyPageModule.createBinding with a fragment, the
 * page view model, the onboarding view model and an image loader. Each comes from its own provider
 * and is resolved again on every get(), so no binding is cached. A null result makes
 * checkNotNullFromProvides throw.
 */
package app.di.factory;

import app.common.util.ImageLoader;
import mypage.MyPageFragment;
import app.databinding.ProfileCollapsingBinding;
import app.profile.unfilled.ProfileOnBoardingViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link MyPageModule} provider factory.
 */
public final class ProvidesDataFactory implements Factory<ProfileCollapsingBinding> {
  /**
   * Field names do not match their types: localProvider supplies the fragment, remoteProvider the
   * page view model, prefProvider the onboarding view model and dataProvider the image loader.
   */
  private final Provider<MyPageFragment> localProvider;

  private final Provider<MyPageViewModel> remoteProvider;

  private final Provider<ProfileOnBoardingViewModel> prefProvider;

  private final Provider<ImageLoader> dataProvider;

  public ProvidesDataFactory(Provider<MyPageFragment> localProvider,
      Provider<MyPageViewModel> remoteProvider,
      Provider<ProfileOnBoardingViewModel> prefProvider, Provider<ImageLoader> dataProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
    this.prefProvider = prefProvider;
    this.dataProvider = dataProvider;
  }

  public static ProvidesDataFactory create(Provider<MyPageFragment> localProvider,
      Provider<MyPageViewModel> remoteProvider,
      Provider<ProfileOnBoardingViewModel> prefProvider, Provider<ImageLoader> dataProvider) {
    return new ProvidesDataFactory(localProvider, remoteProvider, prefProvider, dataProvider);
  }

  public static ProfileCollapsingBinding provideInstance(MyPageFragment local,
      MyPageViewModel remote, ProfileOnBoardingViewModel pref, ImageLoader data) {
    // Builds the binding from the fragment, both view models and the image loader, then passes it
    // through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(
        MyPageModule.createBinding(local, remote, pref, data));
  }

  @Override
  public ProfileCollapsingBinding get() {
    // The arguments follow provideInstance's parameter order, and the distinct types let the
    // compiler check that mapping.
    return provideInstance(localProvider.get(), remoteProvider.get(), prefProvider.get(), dataProvider.get());
  }
}
