/*
 * Injects members into a PictureSelectFragment; its nested Builder creates an injector from a
 * given fragment instance.
 */
package app.join.di;

import com.jallelor.cupist.authorization.join.ui.picture.PictureSelectFragment;

import dagger.android.AndroidInjector;

public interface PictureSelectFragmentSubcomponent extends AndroidInjector<PictureSelectFragment> {
  interface Builder extends AndroidInjector.Factory<PictureSelectFragment> {}
}
