/*
 * Injector contract for LandingFragment, and its nested Builder is the AndroidInjector.Factory
 * producing an injector per instance.
 */
package app.ui.main;

import com.jallelor.cupist.community.ui.landing.LandingFragment;
import dagger.android.AndroidInjector;

public interface LandingFragmentSubcomponent extends AndroidInjector<LandingFragment> {
    public static interface Builder extends AndroidInjector.Factory<LandingFragment> {}
}
