/*
 * Declares the injector for SettingFragment and the factory type that creates one from a fragment
 * instance.
 */
package home;

import com.jallelor.cupist.setting.SettingFragment;

public interface SettingsFragmentSubcomponent
    extends dagger.android.AndroidInjector<SettingFragment> {
  interface SettingsFragmentSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<SettingFragment> {}
}
