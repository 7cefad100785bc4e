package app.capture.di;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no fields, so only the static provision method can build a factory.
 */
public final class CaptureComponentFactory implements Factory<ResourceViewModelFactoryModule.ResourceViewModelFactory> {
  /**
   * Needs only Resources. The module result passes through Preconditions.checkNotNullFromProvides.
   */
  public static ResourceViewModelFactoryModule.ResourceViewModelFactory provideCaptureComponent(
      ResourceViewModelFactoryModule module, Resources resources) {
    return Preconditions.checkNotNullFromProvides(module.createFactory(resources));
  }

  @Override
  public ResourceViewModelFactoryModule.ResourceViewModelFactory get() {
    // Instances carry no dependencies; the static provision method is the entry point.
    throw new UnsupportedOperationException();
  }
}
