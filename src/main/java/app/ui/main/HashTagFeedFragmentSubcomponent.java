/*
 * Injector contract for HashTagFeedFragment, and its Builder is the AndroidInjector.Factory that
 * creates an injector for each instance.
 */
package app.ui.main;

import com.jallelor.cupist.community.ui.hashtag.HashTagFeedFragment;
import dagger.android.AndroidInjector;

public interface HashTagFeedFragmentSubcomponent extends AndroidInjector<HashTagFeedFragment> {
    public static interface Builder extends AndroidInjector.Factory<HashTagFeedFragment> {}
}
