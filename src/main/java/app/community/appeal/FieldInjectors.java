/*
 * Static helpers that write an ImageLoader and a view model factory into an AppealFragment's
 * fields, which must therefore be visible to this package.
 */
package app.community.appeal;

import app.common.util.ImageLoader;
import app.ui.main.ViewModelModule;

public final class FieldInjectors {

  public static void injectImageLoader(AppealFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModelFactory(AppealFragment instance,
      ViewModelModule.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
