/*
 * Dagger Android injector type for GalleryFragment, with an empty nested Builder factory.
 */
package app.photo.di;

import com.jallelor.cupist.photo.GalleryFragment;

import dagger.android.AndroidInjector;

public interface GalleryFragmentSubcomponent extends AndroidInjector<GalleryFragment> {
    interface Builder extends AndroidInjector.Factory<GalleryFragment> {
    }
}
