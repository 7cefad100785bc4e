/*
 * Stores the given SmsViewModelFactory in a SuccessFragment's viewModelFactory field by plain
 * assignment, without a null check.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.SuccessFragment;

public final class SuccessFragmentInjector {

  public static void injectPresenter(
      SuccessFragment instance, SmsViewModelFactoryProvider.SmsViewModelFactory _factory) {
    instance.viewModelFactory = _factory;
  }
}
