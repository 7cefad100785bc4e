/*
 * Declares an AndroidInjector and its nested Factory type for StationFragment, with no members.
 */
package app.inject.fragments;

import app.station.ui.StationFragment;

import dagger.android.AndroidInjector;

public interface SubcomponentBuilderModule extends AndroidInjector<StationFragment> {
  interface Factory extends AndroidInjector.Factory<StationFragment> {
  }
}
