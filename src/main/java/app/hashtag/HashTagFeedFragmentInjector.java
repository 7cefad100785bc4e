/*
 * Sets two fields on a HashTagFeedFragment, each by plain assignment: injectViewModelFactory
 * stores the ImageLoader, and injectChildInjector stores the ViewModelFactory.
 */
package app.hashtag;

import com.jallelor.cupist.community.ui.hashtag.HashTagFeedFragment;

import app.common.util.ImageLoader;
import app.ui.main.ViewModelModule;

public final class HashTagFeedFragmentInjector {

  public static void injectViewModelFactory(HashTagFeedFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectChildInjector(
      HashTagFeedFragment instance, ViewModelModule.ViewModelFactory _factory) {
    instance.viewModelFactory = _factory;
  }
}
