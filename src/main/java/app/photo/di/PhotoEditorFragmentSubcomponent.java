/*
 * Dagger Android injector type for PhotoEditorFragment; its nested Builder only inherits
 * AndroidInjector.Factory.
 */
package app.photo.di;

import com.jallelor.cupist.photo.PhotoEditorFragment;

import dagger.android.AndroidInjector;

public interface PhotoEditorFragmentSubcomponent extends AndroidInjector<PhotoEditorFragment> {
    interface Builder extends AndroidInjector.Factory<PhotoEditorFragment> {
    }
}
