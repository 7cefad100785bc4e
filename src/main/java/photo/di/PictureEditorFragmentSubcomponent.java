/*
 * Declares a dagger.android injector for PictureEditorFragment, plus the nested factory type that
 * creates one for a given fragment.
 */
package photo.di;

import com.jallelor.cupist.photo.picture.PictureEditorFragment;

import dagger.android.AndroidInjector;

public interface PictureEditorFragmentSubcomponent extends AndroidInjector<PictureEditorFragment> {
  interface PictureEditorFragmentSubcomponentBuilder extends AndroidInjector.Factory<PictureEditorFragment> {
  }
}
