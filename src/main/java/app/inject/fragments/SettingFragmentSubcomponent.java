/*
 * Declares an AndroidInjector and its nested Factory type for SettingFragment, adding no methods.
 */
package app.inject.fragments;

import com.jallelor.cupist.setting.SettingFragment;

import dagger.android.AndroidInjector;

public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {
  interface Factory extends AndroidInjector.Factory<SettingFragment> {
  }
}
