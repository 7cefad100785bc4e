/*
 * Dagger Android injector for MineFragment, whose Builder is the AndroidInjector.Factory creating
 * one injector per instance.
 */
package app.ui.main;

import com.jallelor.cupist.community.ui.mine.MineFragment;
import dagger.android.AndroidInjector;

public interface MineFragmentSubcomponent extends AndroidInjector<MineFragment> {
    public static interface Builder extends AndroidInjector.Factory<MineFragment> {}
}
