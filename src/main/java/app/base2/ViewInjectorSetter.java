/*
 * Stores the given DispatchingAndroidInjector in a BaseActivity2's androidInjector field by plain
 * assignment.
 */
package app.base2;

import dagger.android.DispatchingAndroidInjector;

public final class ViewInjectorSetter {

  public static void injectAndroidInjector(
      BaseActivity2 instance, DispatchingAndroidInjector<Object> _androidInjector) {
    instance.androidInjector = _androidInjector;
  }
}
