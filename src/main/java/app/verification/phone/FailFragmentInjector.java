/*
 * Stores the given SmsViewModelFactory in a FailFragment's viewModelFactory field by plain
 * assignment, without a null check.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.FailFragment;

public final class FailFragmentInjector {

  public static void injectPresenter(
      FailFragment instance,
      SmsViewModelFactoryProvider.SmsViewModelFactory _factory) {
    instance.viewModelFactory = _factory;
  }
}
