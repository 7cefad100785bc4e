/*
 * Stores the given ViewModelFactoryProvider.ViewModelFactory in a ForcePhoneRegisterActivity's
 * viewModelFactory field by plain assignment, without a null check.
 */
package app.verification.phone;

import com.jallelor.cupist.verification.phone.ForcePhoneRegisterActivity;

public final class ForcePhoneRegisterActivityInjector {

  public static void injectPresenter(
      ForcePhoneRegisterActivity instance, ViewModelFactoryProvider.ViewModelFactory _factory) {
    instance.viewModelFactory = _factory;
  }
}
