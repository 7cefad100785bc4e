/*
 * Dagger Android injector contract for StoreHistoryFragment, with a nested Builder that serves as
 * its AndroidInjector factory.
 */
package app.store.history;

import com.jallelor.cupist.store.ui.history.StoreHistoryFragment;

import dagger.android.AndroidInjector;

public interface StoreHistoryFragmentSubcomponent extends AndroidInjector<StoreHistoryFragment> {

    interface Builder extends AndroidInjector.Factory<StoreHistoryFragment> {
    }
}
