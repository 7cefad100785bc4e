/*
 * Declares the dagger-android injector for TargetMatchingFragment, with a nested Builder serving
 * as its AndroidInjector factory.
 */
package app.matching;

import com.jallelor.cupist.matching.target.TargetMatchingFragment;

import dagger.android.AndroidInjector;

public interface TargetMatchingFragmentSubcomponent extends AndroidInjector<TargetMatchingFragment> {
    interface Builder extends AndroidInjector.Factory<TargetMatchingFragment> {
    }
}
