package app.ui.main;

import com.jallelor.cupist.community.ui.search.SearchFragment;
import dagger.android.AndroidInjector;

/**
 * Injects SearchFragment; Builder is the factory that creates this injector.
 */
public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    public static interface Builder extends AndroidInjector.Factory<SearchFragment> {}
}
