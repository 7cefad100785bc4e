/*
 * Static setters that write an ImageLoader and a ViewModelModule.ViewModelFactory into a
 * SearchFragment's public fields; each call replaces whatever value the field held.
 */
package app.search.di;

import com.jallelor.cupist.community.ui.search.SearchFragment;

import app.common.util.ImageLoader;
import app.ui.main.ViewModelModule;

public final class SearchFragmentInjector {

    public static void injectImageLoader(SearchFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

    public static void injectViewModelFactory(SearchFragment fragment,
                                              ViewModelModule.ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

}
