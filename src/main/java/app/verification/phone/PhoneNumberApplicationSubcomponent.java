/*
 * Declares a Dagger-Android injector for PhoneNumberApplicationFragment and a nested factory type
 * that creates one for each fragment instance.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.PhoneNumberApplicationFragment;

import dagger.android.AndroidInjector;

public interface PhoneNumberApplicationSubcomponent
    extends AndroidInjector<PhoneNumberApplicationFragment> {

  interface PhoneNumberApplicationSubcomponentBuilder
      extends AndroidInjector.Factory<PhoneNumberApplicationFragment> {
  }
}
