/*
 * Stores the given SmsViewModelFactory in a CountryListFragment's viewModelFactory field by plain
 * assignment, without a null check.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.CountryListFragment;

public final class CountryListFragmentInjector {

  public static void injectPresenter(
      CountryListFragment instance, SmsViewModelFactoryProvider.SmsViewModelFactory _factory) {
    instance.viewModelFactory = _factory;
  }
}
