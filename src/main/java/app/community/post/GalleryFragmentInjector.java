/*
 * Static setters that write a dispatching Android injector and two photo view models into a
 * GalleryFragment's fields. Each call overwrites one field and checks nothing, so passing null
 * simply leaves that field null.
 */
package app.community.post;

import com.jallelor.cupist.community.ui.editor.GalleryFragment;

import dagger.android.DispatchingAndroidInjector;

import app.photo.di.PhotoEditorViewModel;
import app.photo.di.PhotoSelectViewModel;

public final class GalleryFragmentInjector {
    public static void injectAndroidInjector(
            GalleryFragment instance,
            DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    /**
     * Stores the photo-select view model in the fragment's galleryViewModel field.
     */
    public static void injectPresenter(
            GalleryFragment instance, PhotoSelectViewModel photoSelectViewModel) {
        instance.galleryViewModel = photoSelectViewModel;
    }

    public static void injectNavigator(
            GalleryFragment instance, PhotoEditorViewModel photoEditorViewModel) {
        instance.photoEditorViewModel = photoEditorViewModel;
    }
}
