/*
 * Dagger Android injector for AppealFragment, with the nested factory interface used to build one
 * per fragment instance.
 */
package com.jallelor.cupist.community.ui.main;

import app.community.appeal.AppealFragment;

import dagger.android.AndroidInjector;

public interface MainFragmentSubcomponent extends AndroidInjector<AppealFragment> {
  interface Builder extends AndroidInjector.Factory<AppealFragment> {

  }
}
