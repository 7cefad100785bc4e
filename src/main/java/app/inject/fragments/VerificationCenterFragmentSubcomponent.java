/*
 * Declares an AndroidInjector and its nested Factory type for VerificationCenterFragment, with no
 * members of its own.
 */
package app.inject.fragments;

import com.jallelor.cupist.verification.center.VerificationCenterFragment;

import dagger.android.AndroidInjector;

public interface VerificationCenterFragmentSubcomponent extends AndroidInjector<VerificationCenterFragment> {
  interface Factory extends AndroidInjector.Factory<VerificationCenterFragment> {
  }
}
