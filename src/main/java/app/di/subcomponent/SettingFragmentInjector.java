/*
 * Sets a SettingFragment's viewModelFactory field directly to the given creator, replacing any
 * earlier value.
 */
package app.di.subcomponent;

import com.jallelor.cupist.setting.SettingFragment;

public final class SettingFragmentInjector {

    public static void injectFragment(SettingFragment fragment, SettingViewModelFactory.SettingViewModelCreator viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
