/*
 * Copies an ImageLoader and an AuthViewModelFactory straight into PictureEditorFragment's fields
 * through static setters. Nothing is checked here, so a null argument is stored as it is.
 */
package app.brabero.nav;

import com.jallelor.cupist.authorization.join.ui.picture.PictureEditorFragment;

import app.common.util.ImageLoader;

import app.photo.di.AuthViewModelModule;

/**
 * 의존성 주입을 해주는 injector.
 */
public final class PictureEditorFragmentInjector {

    public static void injectPresenter(PictureEditorFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

    public static void injectListener(PictureEditorFragment fragment, AuthViewModelModule.AuthViewModelFactory
            listener) {
        fragment.viewModelFactory = listener;
    }
}
