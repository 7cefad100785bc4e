/*
 * Static setters that write an image loader and a view-model factory into an
 * EditorSettingFragment's fields, one field per call, with no null check and no required order.
 */
package app.community.post;

import com.jallelor.cupist.community.ui.editor.EditorSettingFragment;

import app.common.util.ImageLoader;
import app.ui.main.ViewModelModule;

public final class EditorSettingFragmentInjector {
    public static void injectPresenter(
            EditorSettingFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectListener(
            EditorSettingFragment instance, ViewModelModule.ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
