/*
 * Declares a Dagger-Android injector for VerificationCodeFragment and a nested factory type that
 * creates one per fragment instance.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.VerificationCodeFragment;

import dagger.android.AndroidInjector;

public interface VerificationCodeSubcomponent extends AndroidInjector<VerificationCodeFragment> {

  interface VerificationCodeSubcomponentBuilder
      extends AndroidInjector.Factory<VerificationCodeFragment> {
  }
}
