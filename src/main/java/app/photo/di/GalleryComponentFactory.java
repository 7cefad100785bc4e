/*
 * Dagger factory that creates a GalleryAdapter from a GalleryFragment and a PhotoSelectViewModel
 * via GalleryModule.provideGalleryAdapter. The static create and provideGalleryComponent let
 * callers build the factory or call the module directly, while get() resolves both providers per
 * call.
 */
package app.photo.di;

import com.jallelor.cupist.photo.GalleryFragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GalleryComponentFactory implements Factory<GalleryAdapter> {
  private final GalleryModule module;

  private final Provider<GalleryFragment> fragmentProvider;

  /**
   * Supplies the PhotoSelectViewModel that reaches the module as its second argument, presenter.
   */
  private final Provider<PhotoSelectViewModel> presenterProvider;

  public GalleryComponentFactory(GalleryModule module,
      Provider<GalleryFragment> fragmentProvider, Provider<PhotoSelectViewModel> presenterProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.presenterProvider = presenterProvider;
  }

  public static GalleryComponentFactory create(GalleryModule module,
      Provider<GalleryFragment> fragmentProvider, Provider<PhotoSelectViewModel> presenterProvider) {
    return new GalleryComponentFactory(module, fragmentProvider, presenterProvider);
  }

  public static GalleryAdapter provideGalleryComponent(GalleryModule instance, GalleryFragment fragment, PhotoSelectViewModel presenter) {
      // Fragment first, view model second, matching provideGalleryAdapter; a null adapter throws
      // NullPointerException.
      return Preconditions.checkNotNullFromProvides(instance.provideGalleryAdapter(fragment, presenter));
  }

  @Override
  public GalleryAdapter get() {
    return provideGalleryComponent(module, fragmentProvider.get(), presenterProvider.get());
  }

}
