/*
 * Stores the given DispatchingAndroidInjector in an InjectedDialog's androidInjector field by
 * plain assignment, without checks.
 */
package app.base2;

import dagger.android.DispatchingAndroidInjector;

public final class ServiceInjectorSetter {

  public static void injectAndroidInjector(
      InjectedDialog instance, DispatchingAndroidInjector<Object> _androidInjector) {
    instance.androidInjector = _androidInjector;
  }
}
