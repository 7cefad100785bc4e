/*
 * Declares a Dagger-Android injector for FailFragment and a nested factory type that creates one
 * per fragment instance.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.FailFragment;

import dagger.android.AndroidInjector;

public interface FailSubcomponent extends AndroidInjector<FailFragment> {

  interface FailSubcomponentBuilder extends AndroidInjector.Factory<FailFragment> {
  }
}
