/*
 * Injector contract for FeedFragment, and its Builder is the AndroidInjector.Factory that produces
 * one injector per fragment.
 */
package app.ui.main;

import com.jallelor.cupist.community.ui.feed.FeedFragment;
import dagger.android.AndroidInjector;

public interface FeedFragmentSubcomponent extends AndroidInjector<FeedFragment> {
    public static interface Builder extends AndroidInjector.Factory<FeedFragment> {}
}
