/*
 * Dagger members-injector for PhotoEditorFragment, with a nested Builder acting as the factory
 * that produces this injector.
 */
package app.di.photoselect;

import com.jallelor.cupist.verification.photoselect.PhotoEditorFragment;

import dagger.android.AndroidInjector;

public interface PhotoEditorFragmentSubcomponent extends AndroidInjector<PhotoEditorFragment> {
    interface Builder extends AndroidInjector.Factory<PhotoEditorFragment> {
    }
}
