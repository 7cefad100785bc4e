/*
 * Static setters that assign an ImageLoader and a MatchingViewModelFactory to a
 * HomeMatchingFragment's imageLoader and viewModelFactory fields. Each overwrites any earlier
 * value and does no null check.
 */
package home.ui.matching;

import app.matching.di.MatchingViewModelModule;
import matching.HomeMatchingFragment;

import app.common.util.ImageLoader;

public final class ProfileFragmentInjector {
    public static void injectRepository(HomeMatchingFragment shopFragment, ImageLoader imageLoader) {
        shopFragment.imageLoader = imageLoader;
    }

    public static void injectFactory(HomeMatchingFragment shopFragment, MatchingViewModelModule.MatchingViewModelFactory factory) {
        shopFragment.viewModelFactory = factory;
    }
}
