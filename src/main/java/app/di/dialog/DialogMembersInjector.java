/*
 * Assigns a ProfileViewModelFactory directly to an AdditionalItemFragment's viewModelFactory
 * field, replacing any earlier value.
 */
package app.di.dialog;

import app.profile.ProfileViewModelProvider;

public final class DialogMembersInjector {
  public static void injectMembers(AdditionalItemFragment instance,
      ProfileViewModelProvider.ProfileViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
