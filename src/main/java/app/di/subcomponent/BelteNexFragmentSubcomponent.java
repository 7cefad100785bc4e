package app.di.subcomponent;

import com.jallelor.cupist.station.sent.BelteNexFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for BelteNexFragment with a factory Builder.
 */
public interface BelteNexFragmentSubcomponent extends AndroidInjector<BelteNexFragment> {
    interface Builder extends AndroidInjector.Factory<BelteNexFragment> { }
}
