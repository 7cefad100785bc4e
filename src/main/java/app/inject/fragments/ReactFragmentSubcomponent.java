/*
 * Declares an AndroidInjector and its nested Factory type for ReactFragment, adding no methods.
 */
package app.inject.fragments;

import com.jallelor.cupist.react.ReactFragment;

import dagger.android.AndroidInjector;

public interface ReactFragmentSubcomponent extends AndroidInjector<ReactFragment> {
  interface Factory extends AndroidInjector.Factory<ReactFragment> {
  }
}
