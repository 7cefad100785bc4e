/*
 * Declares a dagger.android injector for PictureSelectFragment, plus the nested factory type that
 * creates one for a given fragment.
 */
package photo.di;

import com.jallelor.cupist.photo.picture.PictureSelectFragment;

import dagger.android.AndroidInjector;

public interface PictureSelectFragmentSubcomponent extends AndroidInjector<PictureSelectFragment> {
  interface PictureSelectFragmentSubcomponentBuilder extends AndroidInjector.Factory<PictureSelectFragment> {
  }
}
