/*
 * Static setters that write dependencies straight into a MineFragment's fields; the fragment lives
 * in another package, so those fields have to be public.
 */
package app.community.mine;

import com.jallelor.cupist.community.ui.mine.MineFragment;

import app.ui.main.ViewModelModule;

import app.common.util.ImageLoader;

/** Sets the fragment's image loader and view model factory. */
public final class MineFragmentInjector {

  /**
   * Overwrites any earlier value, and a null loader is stored as given.
   */
  public static void injectTracker(MineFragment target, ImageLoader imageLoader) {
    target.imageLoader = imageLoader;
  }

  public static void injectPresenter(MineFragment target,
      ViewModelModule.ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
