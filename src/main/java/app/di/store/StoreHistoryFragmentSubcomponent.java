/*
 * Declares the injector for StoreHistoryFragment and the factory type that creates one from a
 * fragment instance.
 */
package app.di.store;

import com.jallelor.cupist.store.ui.history.StoreHistoryFragment;

public interface StoreHistoryFragmentSubcomponent
    extends dagger.android.AndroidInjector<StoreHistoryFragment> {
  interface StoreHistoryFragmentSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<StoreHistoryFragment> {}
}
