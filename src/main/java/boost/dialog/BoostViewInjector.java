/*
 * Static setters that assign dependencies directly to a ProfileBoostDialogFragment's fields; each
 * call overwrites the previous value without any checks.
 */
package boost.dialog;

import app.common.util.ImageLoader;

import app.factories.ViewModelFactoryHolder;

/** Sets the fragment's image loader and view model factory. */
public final class BoostViewInjector {

  public static void injectTracker(ProfileBoostDialogFragment target, ImageLoader imageLoader) {
    target.imageLoader = imageLoader;
  }

  public static void injectPresenter(ProfileBoostDialogFragment target,
      ViewModelFactoryHolder.ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
