/*
 * Dagger Android injector for MainCommunityFragment, plus the factory interface that builds one
 * per fragment.
 */
package com.jallelor.cupist.community.ui.main;

import dagger.android.AndroidInjector;

public interface MainScreenSubcomponent extends AndroidInjector<MainCommunityFragment> {
  interface Builder extends AndroidInjector.Factory<MainCommunityFragment> { }
}
