/*
 * Declares a Dagger-Android injector for SuccessFragment and a nested factory that creates one per
 * instance.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.SuccessFragment;

import dagger.android.AndroidInjector;

public interface SuccessSubcomponent extends AndroidInjector<SuccessFragment> {

  interface SuccessSubcomponentBuilder extends AndroidInjector.Factory<SuccessFragment> {}
}
