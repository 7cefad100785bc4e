/*
 * Declares an AndroidInjector and its nested Factory type for RegulationPhotoFragment, with no
 * members of its own.
 */
package app.inject.fragments;

import com.jallelor.cupist.message.ui.regulation.RegulationPhotoFragment;

import dagger.android.AndroidInjector;

public interface RegulationPhotoFragmentSubcomponent extends AndroidInjector<RegulationPhotoFragment> {
  interface Factory extends AndroidInjector.Factory<RegulationPhotoFragment> {
  }
}
