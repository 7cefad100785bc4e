/*
 * Dagger factory that yields a CropFragmentBinding by calling PhotoEditorBinder.inflateBinding
 * with a PhotoEditorFragment and a PhotoEditorViewModel. get() resolves both providers per call
 * and delegates to the static providePresenter; create only stores the module and providers.
 */
package app.photo.di;

import com.jallelor.cupist.photo.PhotoEditorFragment;

import javax.inject.Provider;

import app.databinding.CropFragmentBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoEditorPresenterFactory implements Factory<CropFragmentBinding> {
  /**
   * Module whose inflateBinding builds the binding; it is a PhotoEditorBinder, not the
   * GalleryModule the gallery factories use.
   */
  private final PhotoEditorBinder module;

  private final Provider<PhotoEditorFragment> fragmentProvider;

  private final Provider<PhotoEditorViewModel> helperProvider;

  public PhotoEditorPresenterFactory(PhotoEditorBinder module,
      Provider<PhotoEditorFragment> fragmentProvider, Provider<PhotoEditorViewModel> helperProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.helperProvider = helperProvider;
  }

  public static PhotoEditorPresenterFactory create(PhotoEditorBinder module,
      Provider<PhotoEditorFragment> fragmentProvider, Provider<PhotoEditorViewModel> helperProvider) {
    return new PhotoEditorPresenterFactory(module, fragmentProvider, helperProvider);
  }

  public static CropFragmentBinding providePresenter(PhotoEditorBinder instance, PhotoEditorFragment view, PhotoEditorViewModel viewModel) {
      // Fragment first, view model second; a null binding throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(instance.inflateBinding(view, viewModel));
  }

  @Override
  public CropFragmentBinding get() {
    return providePresenter(module, fragmentProvider.get(), helperProvider.get());
  }

}
