package app.ui.main;

import com.jallelor.cupist.community.ui.single.SingleFragment;
import dagger.android.AndroidInjector;

/**
 * Injects SingleFragment; Builder is the factory that creates this injector.
 */
public interface SingleFragmentSubcomponent extends AndroidInjector<SingleFragment> {
    public static interface Builder extends AndroidInjector.Factory<SingleFragment> {}
}
