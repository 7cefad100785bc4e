/*
 * Dagger Android injector for EditorSettingFragment, with a nested Builder acting as the
 * AndroidInjector.Factory that creates it per instance.
 */
package app.ui.main;

import com.jallelor.cupist.community.ui.editor.EditorSettingFragment;
import dagger.android.AndroidInjector;

public interface EditorSettingFragmentSubcomponent extends AndroidInjector<EditorSettingFragment> {
    public static interface Builder extends AndroidInjector.Factory<EditorSettingFragment> {}
}
