/*
 * Injects members into a PictureEditorFragment; its nested Builder creates an injector from a
 * given fragment instance.
 */
package app.join.di;

import com.jallelor.cupist.authorization.join.ui.picture.PictureEditorFragment;

import dagger.android.AndroidInjector;

public interface PictureEditorFragmentSubcomponent extends AndroidInjector<PictureEditorFragment> {
  interface Builder extends AndroidInjector.Factory<PictureEditorFragment> {}
}
