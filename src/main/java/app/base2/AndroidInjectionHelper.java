/*
 * Stores the given DispatchingAndroidInjector in a BaseActivity's androidInjector field by plain
 * assignment, without checks.
 */
package app.base2;

import dagger.android.DispatchingAndroidInjector;

public final class AndroidInjectionHelper {

  public static void injectAndroidInjector(
      BaseActivity instance, DispatchingAndroidInjector<Object> _androidInjector) {
    instance.androidInjector = _androidInjector;
  }
}
