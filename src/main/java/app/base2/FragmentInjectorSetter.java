/*
 * Stores the given DispatchingAndroidInjector in an InjectedBottomSheet's androidInjector field by
 * plain assignment, without checks.
 */
package app.base2;

import dagger.android.DispatchingAndroidInjector;

public final class FragmentInjectorSetter {

  public static void injectAndroidInjector(
      InjectedBottomSheet instance, DispatchingAndroidInjector<Object> _androidInjector) {
    instance.androidInjector = _androidInjector;
  }
}
