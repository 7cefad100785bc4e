/*
 * Stores the given SmsViewModelFactory in a PhoneNumberApplicationFragment's viewModelFactory
 * field by plain assignment, without a null check.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.PhoneNumberApplicationFragment;

public final class PhoneNumberApplicationFragmentInjector {

  public static void injectPresenter(
      PhoneNumberApplicationFragment instance, SmsViewModelFactoryProvider.SmsViewModelFactory _factory) {
    instance.viewModelFactory = _factory;
  }
}
