/*
 * Dagger Android injector for HashTagFragment, with a Builder acting as the
 * AndroidInjector.Factory that creates one per instance.
 */
package app.ui.main;

import com.jallelor.cupist.community.ui.hashtag.HashTagFragment;
import dagger.android.AndroidInjector;

public interface HashTagFragmentSubcomponent extends AndroidInjector<HashTagFragment> {
    public static interface Builder extends AndroidInjector.Factory<HashTagFragment> {}
}
