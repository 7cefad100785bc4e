package app.di.subcomponent;

import com.jallelor.cupist.setting.SettingFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for SettingFragment; its nested Builder serves as the
 * AndroidInjector.Factory.
 */
public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {
    interface Builder extends AndroidInjector.Factory<SettingFragment> { }
}
