/*
 * Sets two fields on a HashTagFragment, each by plain assignment: injectViewModelFactory stores
 * the ImageLoader, and injectChildInjector stores the ViewModelFactory.
 */
package app.hashtag;

import com.jallelor.cupist.community.ui.hashtag.HashTagFragment;

import app.common.util.ImageLoader;
import app.ui.main.ViewModelModule;

public final class HashTagFragmentInjector {

  public static void injectViewModelFactory(HashTagFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectChildInjector(
      HashTagFragment instance, ViewModelModule.ViewModelFactory _factory) {
    instance.viewModelFactory = _factory;
  }
}
