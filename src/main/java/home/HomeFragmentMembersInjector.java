/*
 * Assigns a HomeViewModelFactory directly to a HomeFragment's viewModelFactory field.
 */
package home;

public final class HomeFragmentMembersInjector {
  public static void injectMembers(HomeFragment instance,
      HomeViewModelModule.HomeViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
