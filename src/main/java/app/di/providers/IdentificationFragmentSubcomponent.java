package app.di.providers;

import com.jallelor.cupist.authorization.identification.ui.IdentificationFragment;

import dagger.android.AndroidInjector;

/**
 * Lets Dagger 2 know about the subcomponent which we will inject into the
 * {@link IdentificationFragment}
 *
 */
public interface IdentificationFragmentSubcomponent extends AndroidInjector<IdentificationFragment> {
    /**
     * Factory that builds the injector for one IdentificationFragment; the Android injection
     * framework looks it up by fragment class.
     */
    interface Builder extends AndroidInjector.Factory<IdentificationFragment> {}
}
