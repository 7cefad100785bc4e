/*
 * Stores the given SmsViewModelFactory in a HelpFragment's viewModelFactory field by plain
 * assignment, without a null check.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.HelpFragment;

public final class HelpFragmentInjector {

  public static void injectPresenter(
      HelpFragment instance, SmsViewModelFactoryProvider.SmsViewModelFactory _factory) {
    instance.viewModelFactory = _factory;
  }
}
