/*
 * Declares an AndroidInjector and its nested Factory type for ProfileInputFragment, with no
 * members of its own.
 */
package app.inject.fragments;

import com.jallelor.cupist.profile.onboarding.ProfileInputFragment;

import dagger.android.AndroidInjector;

public interface ProfileInputFragmentSubcomponent extends AndroidInjector<ProfileInputFragment> {
  interface Factory extends AndroidInjector.Factory<ProfileInputFragment> {
  }
}
