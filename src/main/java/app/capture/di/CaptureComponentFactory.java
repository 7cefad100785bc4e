package app.capture.di;

import android.content.res.Resources;

import rh.c_2;
import rh.f_2;

/**
 * Has no fields, so only the static provision method can build a factory.
 */
public final class CaptureComponentFactory implements c_2<ResourceViewModelFactoryModule.ResourceViewModelFactory> {
  /**
   * Needs only Resources. The module result passes through f_2.e.
   */
  public static ResourceViewModelFactoryModule.ResourceViewModelFactory provideCaptureComponent(
      ResourceViewModelFactoryModule module, Resources resources) {
    return f_2.e(module.createFactory(resources));
  }

  @Override
  public ResourceViewModelFactoryModule.ResourceViewModelFactory get() {
    // Instances carry no dependencies; the static provision method is the entry point.
    throw new UnsupportedOperationException();
  }
}
