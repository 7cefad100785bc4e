package station.notification;

import app.common.util.ImageLoader;

import app.station.di.MainStationViewModelModule;

/**
 * Sets the image loader and the station view model factory on a KeyboardUtil target.
 */
public final class ProfileInjector {

  public static void injectTracker(KeyboardUtil target, ImageLoader imageLoader) {
    target.imageLoader = imageLoader;
  }

  public static void injectPresenter(KeyboardUtil target,
      MainStationViewModelModule.StationViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
