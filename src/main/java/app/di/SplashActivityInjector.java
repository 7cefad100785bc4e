package app.di;

import app.country.CountryStore;
import app.session.ProviderComponent;

import com.jallelor.cupist.splash.SplashActivity;

/**
 * Sets the injected fields of a SplashActivity. Each method writes exactly one field and does
 * nothing else, so they can be called in any order.
 */
public final class SplashActivityInjector {
  public static void injectNavigator(SplashActivity instance, CountryStore navigator) {
    instance.countryStore = navigator;
  }

  public static void injectSession(SplashActivity instance, ProviderComponent session) {
    instance.session = session;
  }

  public static void injectComponent(SplashActivity instance, SplashModule.Presenter component) {
    instance.component = component;
  }
}
