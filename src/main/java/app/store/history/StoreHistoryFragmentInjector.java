/*
 * Static setter that stores a ViewModelFactoryModule.ViewModelFactory in a StoreHistoryFragment's
 * viewModelFactory field, with no null check, so a null factory is stored as is.
 */
package app.store.history;

import com.jallelor.cupist.store.ui.history.StoreHistoryFragment;

import app.di.store.ViewModelFactoryModule;

public final class StoreHistoryFragmentInjector {

    public static void injectNavigator(StoreHistoryFragment storeHistoryFragment, ViewModelFactoryModule.ViewModelFactory factory) {
        storeHistoryFragment.viewModelFactory = factory;
    }
}
