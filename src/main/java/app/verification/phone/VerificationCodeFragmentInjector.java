/*
 * Stores the given SmsViewModelFactory in a VerificationCodeFragment's viewModelFactory field by
 * plain assignment, without a null check.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.VerificationCodeFragment;

public final class VerificationCodeFragmentInjector {

  public static void injectPresenter(
      VerificationCodeFragment instance,
      SmsViewModelFactoryProvider.SmsViewModelFactory _factory) {
    instance.viewModelFactory = _factory;
  }
}
