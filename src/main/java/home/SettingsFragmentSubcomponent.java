package home;

import settings.ActionbarListBindingBase;

/**
 * Dagger Android injector whose target is ActionbarListBindingBase, despite the settings name.
 */
public interface SettingsFragmentSubcomponent
    extends dagger.android.AndroidInjector<ActionbarListBindingBase> {
  interface SettingsFragmentSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<ActionbarListBindingBase> {}
}
