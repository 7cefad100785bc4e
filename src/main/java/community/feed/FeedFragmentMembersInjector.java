/*
 * Assigns an ImageLoader and a ViewModelFactory straight into FeedFragment fields, storing each
 * value as passed with no null check.
 */
package community.feed;

import com.jallelor.cupist.community.ui.feed.FeedFragment;

import app.common.util.ImageLoader;

import app.ui.main.ViewModelModule.ViewModelFactory;

public final class FeedFragmentMembersInjector {
  public static void injectPresenter(FeedFragment instance, ImageLoader presenter) {
    instance.imageLoader = presenter;
  }

  public static void injectAdapter(FeedFragment instance, ViewModelFactory adapter) {
    instance.viewModelFactory = adapter;
  }
}
