/*
 * Static setters that write an image loader, a resource provider and a view-model factory into an
 * EditorFragment's fields. Each call overwrites exactly one field, with no null check and no
 * required order between the calls.
 */
package app.community.post;

import com.jallelor.cupist.community.ui.editor.EditorFragment;

import app.common.util.ImageLoader;
import app.community.repository.ResourceProvider;
import app.ui.main.ViewModelModule;

public final class EditorFragmentInjector {
    public static void injectPresenter(
            EditorFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectRouter(
            EditorFragment instance, ResourceProvider resourceProvider) {
        instance.resource = resourceProvider;
    }

    public static void injectListener(
            EditorFragment instance, ViewModelModule.ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
