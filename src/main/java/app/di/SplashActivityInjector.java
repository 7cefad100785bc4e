/*
 * Static member-injection helpers that assign a CountryStore, a NetworkTestUtil and a
 * ViewModelFactory directly to a SplashActivity's fields.
 */
package app.di;

import app.country.CountryStore;
import app.network2.NetworkTestUtil;

import com.jallelor.cupist.splash.SplashActivity;

public final class SplashActivityInjector {
  public static void injectNavigator(SplashActivity instance, CountryStore navigator) {
    // Parameter names differ from the fields: navigator lands in countryRepository and session in
    // networkTestUtil. These fields must be public, since this class is in another package.
    instance.countryRepository = navigator;
  }

  public static void injectSession(SplashActivity instance, NetworkTestUtil session) {
    instance.networkTestUtil = session;
  }

  public static void injectComponent(SplashActivity instance, SplashViewModelFactory.ViewModelFactory component) {
    instance.viewModelFactory = component;
  }
}
