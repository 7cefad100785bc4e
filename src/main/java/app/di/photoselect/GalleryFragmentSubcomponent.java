/*
 * Dagger members-injector for GalleryFragment, with a nested Builder acting as the factory for
 * this injector.
 */
package app.di.photoselect;

import com.jallelor.cupist.verification.photoselect.GalleryFragment;

import dagger.android.AndroidInjector;

public interface GalleryFragmentSubcomponent extends AndroidInjector<GalleryFragment> {
    interface Builder extends AndroidInjector.Factory<GalleryFragment> {
    }
}
