/*
 * Dagger factory that produces a SpinnerRecyclerBinding for the gallery screen by calling
 * GalleryModule.provideGalleryBinding with a GalleryFragment and a PhotoSelectViewModel. get()
 * resolves both providers on each call and delegates to the static providePresenter, which can
 * also be called on its own.
 */
package app.photo.di;

import com.jallelor.cupist.photo.GalleryFragment;

import javax.inject.Provider;

import app.databinding.SpinnerRecyclerBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GalleryPresenterFactory implements Factory<SpinnerRecyclerBinding> {
  private final GalleryModule module;

  private final Provider<GalleryFragment> fragmentProvider;

  /**
   * Supplies the PhotoSelectViewModel given to the module as viewModel.
   */
  private final Provider<PhotoSelectViewModel> helperProvider;

  public GalleryPresenterFactory(GalleryModule module, Provider<GalleryFragment> fragmentProvider,
      Provider<PhotoSelectViewModel> helperProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.helperProvider = helperProvider;
  }

  public static GalleryPresenterFactory create(GalleryModule module,
      Provider<GalleryFragment> fragmentProvider, Provider<PhotoSelectViewModel> helperProvider) {
    return new GalleryPresenterFactory(module, fragmentProvider, helperProvider);
  }

  public static SpinnerRecyclerBinding providePresenter(GalleryModule instance, GalleryFragment view, PhotoSelectViewModel viewModel) {
      // A null binding from the module throws NullPointerException rather than being returned.
      return Preconditions.checkNotNullFromProvides(instance.provideGalleryBinding(view, viewModel));
  }

  @Override
  public SpinnerRecyclerBinding get() {
    return providePresenter(module, fragmentProvider.get(), helperProvider.get());
  }

}
