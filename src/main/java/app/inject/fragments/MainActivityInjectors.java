package app.inject.fragments;

import com.jallelor.cupist.main.MainActivity;

import app.common.util.ImageLoader;
import react.ReactPackage2;

/**
 * Static setters for the injected fields of MainActivity; each writes its field directly and does
 * no null check.
 */
public final class MainActivityInjectors {

  public static void injectEventTracker(MainActivity instance, ReactPackage2 eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectImageLoader(MainActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * The view model factory field takes the MainPagerViewModelModule.MainPagerViewModelFactory type, so its type must stay matched
   * with ChatModule_ProvideFactory.
   */
  public static void injectViewModelFactory(MainActivity instance,
      MainPagerViewModelModule.MainPagerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
