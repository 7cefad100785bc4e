/*
 * Static setters that write a dispatching Android injector, the photo editor view model and a
 * view-model factory into a PhotoEditorFragment's fields. Each call replaces one field without a
 * null check, and the calls may run in any order.
 */
package app.community.post;

import com.jallelor.cupist.community.ui.editor.PhotoEditorFragment;

import dagger.android.DispatchingAndroidInjector;

import app.photo.di.PhotoEditorViewModel;
import app.ui.main.ViewModelModule;

public final class PhotoEditorFragmentInjector {
    public static void injectAndroidInjector(
            PhotoEditorFragment instance,
            DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static void injectNavigator(
            PhotoEditorFragment instance, PhotoEditorViewModel photoEditorViewModel) {
        instance.photoEditorViewModel = photoEditorViewModel;
    }

    public static void injectListener(
            PhotoEditorFragment instance, ViewModelModule.ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
