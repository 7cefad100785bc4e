/*
 * Static setters that assign a CropFragmentBinding and a PhotoEditorViewModel into a
 * PhotoEditorFragment; both target fields must be public, since this class is in another package.
 */
package app.photo.di;

import com.jallelor.cupist.photo.PhotoEditorFragment;

import app.databinding.CropFragmentBinding;

public final class PhotoEditorFragmentInjector {

    public static void injectPresenter(PhotoEditorFragment fragment, CropFragmentBinding presenter) {
        fragment.fragmentBinding = presenter;
    }

    public static void injectHelper(PhotoEditorFragment fragment, PhotoEditorViewModel helper) {
        fragment.photoEditorViewModel = helper;
    }
}
