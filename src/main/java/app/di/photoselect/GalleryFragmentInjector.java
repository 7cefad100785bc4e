/*
 * Assigns GalleryFragment's dependencies straight to its fields: injectViewModel stores the
 * ImageLoader and injectPresenter stores the view-model factory, with no null check.
 */
package app.di.photoselect;

import com.jallelor.cupist.verification.photoselect.GalleryFragment;

import app.common.util.ImageLoader;

public final class GalleryFragmentInjector {
    public static void injectViewModel(GalleryFragment target, ImageLoader imageLoader) {
        target.imageLoader = imageLoader;
    }

    public static void injectPresenter(GalleryFragment target, GalleryViewModelFactories.Factory presenter) {
        target.viewModelFactory = presenter;
    }
}
