/*
 * Static helpers that write an ImageLoader and a view-model factory directly into a
 * BoostResultFragment; because this class sits in another package, both target fields must be
 * public on the fragment.
 */
package app.boost.di;

import com.jallelor.cupist.boost.ui.result.BoostResultFragment;

import app.factories.ViewModelFactoryHolder;
import app.common.util.ImageLoader;

public final class BoostResultFragmentInjector {

    public static void injectImageLoader(BoostResultFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

    public static void injectViewModelFactory(BoostResultFragment fragment,
                                              ViewModelFactoryHolder.ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
