package app.di.subcomponent;

import com.jallelor.cupist.setting.SettingFragment;

import dagger.android.AndroidInjector;

/**
 * Second Dagger Android injector for SettingFragment, with a nested Builder that extends
 * AndroidInjector.Factory.
 */
public interface SettingFragmentAltSubcomponent extends AndroidInjector<SettingFragment> {
    interface Builder extends AndroidInjector.Factory<SettingFragment> { }
}
