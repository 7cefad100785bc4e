/*
 * Assigns PhotoEditorFragment's dependencies straight to its fields: injectViewModel stores the
 * ImageLoader and injectPresenter stores the view-model factory, with no null check.
 */
package app.di.photoselect;

import com.jallelor.cupist.verification.photoselect.PhotoEditorFragment;

import app.common.util.ImageLoader;

public final class PhotoEditorFragmentInjector {
    public static void injectViewModel(PhotoEditorFragment target, ImageLoader imageLoader) {
        target.imageLoader = imageLoader;
    }

    public static void injectPresenter(PhotoEditorFragment target, GalleryViewModelFactories.Factory presenter) {
        target.viewModelFactory = presenter;
    }
}
