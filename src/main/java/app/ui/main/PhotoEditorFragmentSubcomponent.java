/*
 * Injector contract for PhotoEditorFragment, with a Builder acting as the AndroidInjector.Factory
 * that makes one injector per instance.
 */
package app.ui.main;

import com.jallelor.cupist.community.ui.editor.PhotoEditorFragment;
import dagger.android.AndroidInjector;

public interface PhotoEditorFragmentSubcomponent extends AndroidInjector<PhotoEditorFragment> {
    public static interface Builder extends AndroidInjector.Factory<PhotoEditorFragment> {}
}
