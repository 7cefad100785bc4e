package app.ui.main;

import com.jallelor.cupist.community.ui.uplist.UPListFragment;
import dagger.android.AndroidInjector;

/**
 * Injects UPListFragment; Builder is the factory that creates this injector.
 */
public interface UPListFragmentSubcomponent extends AndroidInjector<UPListFragment> {
    public static interface Builder extends AndroidInjector.Factory<UPListFragment> {}
}
