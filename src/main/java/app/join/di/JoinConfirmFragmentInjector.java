/*
 * Static member-injection helpers for JoinConfirmFragment: injectPresenter assigns an ImageLoader
 * to imageLoader, and injectNavigator assigns a MainViewModelFactory to viewModelFactory.
 */
package app.join.di;

import com.jallelor.cupist.authorization.join.JoinConfirmFragment;

import app.common.util.ImageLoader;

public final class JoinConfirmFragmentInjector {
  public static void injectPresenter(JoinConfirmFragment instance, ImageLoader presenter) {
    instance.imageLoader = presenter;
  }

  public static void injectNavigator(JoinConfirmFragment instance, ViewModelFactoryModule.MainViewModelFactory navigator) {
    instance.viewModelFactory = navigator;
  }
}
