/*
 * Dagger Android injector type for BoostResultFragment, whose nested Builder adds nothing to the
 * inherited AndroidInjector.Factory contract.
 */
package app.boost.di;

import com.jallelor.cupist.boost.ui.result.BoostResultFragment;

import dagger.android.AndroidInjector;

public interface BoostResultSubcomponent extends AndroidInjector<BoostResultFragment> {
    interface Builder extends AndroidInjector.Factory<BoostResultFragment> {
    }
}
