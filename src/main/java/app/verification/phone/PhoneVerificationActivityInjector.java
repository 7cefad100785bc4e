/*
 * Stores the given SmsViewModelFactory in a PhoneVerificationActivity's viewModelFactory field by
 * plain assignment, without a null check.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.PhoneVerificationActivity;

public final class PhoneVerificationActivityInjector {

  public static void injectPresenter(
      PhoneVerificationActivity instance,
      SmsViewModelFactoryProvider.SmsViewModelFactory _factory) {
    instance.viewModelFactory = _factory;
  }
}
