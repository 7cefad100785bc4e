/*
 * Declares the injector for StoreFragment and the factory type that creates one from a fragment
 * instance.
 */
package app.di.store;

import com.jallelor.cupist.store.ui.store.StoreFragment;

public interface StoreFragmentSubcomponent
    extends dagger.android.AndroidInjector<StoreFragment> {
  interface StoreFragmentSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<StoreFragment> {}
}
