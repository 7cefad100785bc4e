package station.notification;

import app.common.util.ImageLoader;

import app.station.di.MainStationViewModelModule;

/**
 * Sets the image loader and the station view model factory on a NotificationFragment.
 */
public final class ProfileInjector {

  public static void injectTracker(NotificationFragment target, ImageLoader imageLoader) {
    target.imageLoader = imageLoader;
  }

  public static void injectPresenter(NotificationFragment target,
      MainStationViewModelModule.StationViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
