/*
 * Writes injected values straight into three BlockingPhoneActivity fields: binding,
 * blockingPhoneViewModel and phoneAdapter. Each value is stored exactly as passed, with no null
 * check, and the calls may come in any order.
 */
package app.blocking.phone;

import com.jallelor.cupist.blocking.phone.BlockingPhoneActivity;

import app.databinding.ProgressListBinding;

public final class BlockingPhoneMembersInjector {
  public static void injectPresenter(BlockingPhoneActivity instance, ProgressListBinding presenter) {
    instance.binding = presenter;
  }

  public static void injectRouter(BlockingPhoneActivity instance,BlockingPhoneViewModel router) {
    instance.blockingPhoneViewModel = router;
  }

  public static void injectHelper(BlockingPhoneActivity instance, PhoneAdapter helper) {
    instance.phoneAdapter = helper;
  }
}
