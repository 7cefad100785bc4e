/*
 * Declares a dagger.android injector for UserProfileFragment, with a nested factory type that
 * creates one for a given fragment.
 */
package app.beltenex;

import com.jallelor.cupist.profile.UserProfileFragment;

import dagger.android.AndroidInjector;

public interface UserProfileFragmentSubcomponent extends AndroidInjector<UserProfileFragment> {
  interface UserProfileFragmentSubcomponentBuilder extends AndroidInjector.Factory<UserProfileFragment> {
  }
}
