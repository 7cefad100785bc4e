/*
 * Dagger Android injector for GalleryFragment, with a Builder that is the AndroidInjector.Factory
 * creating one injector per instance.
 */
package app.ui.main;

import com.jallelor.cupist.community.ui.editor.GalleryFragment;
import dagger.android.AndroidInjector;

public interface GalleryFragmentSubcomponent extends AndroidInjector<GalleryFragment> {
    public static interface Builder extends AndroidInjector.Factory<GalleryFragment> {}
}
