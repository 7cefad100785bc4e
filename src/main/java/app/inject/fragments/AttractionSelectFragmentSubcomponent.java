/*
 * Declares an AndroidInjector and its nested Factory type for AttractionSelectFragment, with no
 * members of its own.
 */
package app.inject.fragments;

import com.jallelor.cupist.profile.onboarding.AttractionSelectFragment;

import dagger.android.AndroidInjector;

public interface AttractionSelectFragmentSubcomponent extends AndroidInjector<AttractionSelectFragment> {
  interface Factory extends AndroidInjector.Factory<AttractionSelectFragment> {
  }
}
