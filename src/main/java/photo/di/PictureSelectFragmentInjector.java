/*
 * Fills two PictureSelectFragment fields: injectUser stores the ImageLoader and injectFactory the
 * AuthViewModelFactory. Each method writes only its own field, so their call order does not
 * matter.
 */
package photo.di;

import com.jallelor.cupist.photo.picture.PictureSelectFragment;

import app.common.util.ImageLoader;
import app.photo.di.AuthViewModelModule;

public final class PictureSelectFragmentInjector {
  public static void injectUser(PictureSelectFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectFactory(PictureSelectFragment instance,
      AuthViewModelModule.AuthViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }
}
