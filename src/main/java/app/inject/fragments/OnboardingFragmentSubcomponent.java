/*
 * Declares an AndroidInjector and its nested Factory type for OnboardingFragment, adding no
 * methods.
 */
package app.inject.fragments;

import common.OnboardingFragment;

import dagger.android.AndroidInjector;

public interface OnboardingFragmentSubcomponent extends AndroidInjector<OnboardingFragment> {
  interface Factory extends AndroidInjector.Factory<OnboardingFragment> {
  }
}
