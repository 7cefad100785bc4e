/*
 * Declares a Dagger-Android injector for CountryListFragment and a nested factory type that
 * creates one per fragment instance.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.CountryListFragment;

import dagger.android.AndroidInjector;

public interface CountryListSubcomponent
    extends AndroidInjector<CountryListFragment> {

  interface CountryListSubcomponentBuilder extends AndroidInjector.Factory<CountryListFragment> {}
}
