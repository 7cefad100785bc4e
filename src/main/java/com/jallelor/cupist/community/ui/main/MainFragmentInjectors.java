/*
 * Field-injection helpers that write an ImageLoader and a ViewModelFactory straight into a
 * MainCommunityFragment. Each method sets exactly one field.
 */
package com.jallelor.cupist.community.ui.main;

import app.common.util.ImageLoader;
import app.ui.main.ViewModelModule;

public final class MainFragmentInjectors {

  public static void injectUser(final MainCommunityFragment fragment,
      final ImageLoader logger) {
    fragment.logger = logger;
  }

  public static void injectNavigator(MainCommunityFragment fragment, final ViewModelModule.ViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
