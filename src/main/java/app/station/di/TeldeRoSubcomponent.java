package app.station.di;

import com.jallelor.cupist.station.teldero.ui.TeldeRoFragment;

import dagger.android.AndroidInjector;

/**
 * Injects a TeldeRoFragment; Builder creates the injector for each fragment instance.
 */
public interface TeldeRoSubcomponent extends AndroidInjector<TeldeRoFragment> {
  interface Builder extends AndroidInjector.Factory<TeldeRoFragment> {
  }
}
