/*
 * Dagger subcomponent that injects SettingActivity; its nested Builder is the factory that creates
 * it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.setting.SettingActivity;

import dagger.android.AndroidInjector;

public interface SettingActivitySubcomponent extends AndroidInjector<SettingActivity> {
    public interface Builder extends AndroidInjector.Factory<SettingActivity> {
    }
}
