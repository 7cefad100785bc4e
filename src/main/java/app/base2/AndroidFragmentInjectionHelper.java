/*
 * Stores the given DispatchingAndroidInjector in a BaseFragment's androidInjector field by plain
 * assignment, without checks.
 */
package app.base2;

import dagger.android.DispatchingAndroidInjector;

public final class AndroidFragmentInjectionHelper {

  public static void injectAndroidInjector(
      BaseFragment instance, DispatchingAndroidInjector<Object> _androidInjector) {
    instance.androidInjector = _androidInjector;
  }
}
