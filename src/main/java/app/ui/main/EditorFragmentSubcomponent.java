/*
 * Dagger Android injector for EditorFragment, whose Builder is the AndroidInjector.Factory that
 * yields one injector per fragment instance.
 */
package app.ui.main;

import com.jallelor.cupist.community.ui.editor.EditorFragment;
import dagger.android.AndroidInjector;

public interface EditorFragmentSubcomponent extends AndroidInjector<EditorFragment> {
    public static interface Builder extends AndroidInjector.Factory<EditorFragment> {}
}
