package app.beltenex;

import com.jallelor.cupist.station.sent.BelteNexFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for BelteNexFragment, created per fragment through its nested factory.
 */
public interface BelteNexFragmentSubcomponent extends AndroidInjector<BelteNexFragment> {
  interface BelteNexFragmentSubcomponentBuilder extends AndroidInjector.Factory<BelteNexFragment> {
  }
}
