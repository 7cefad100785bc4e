package app.di.subcomponent;

import com.jallelor.cupist.react.ReactFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ReactFragment, built through its nested Builder, an
 * AndroidInjector.Factory.
 */
public interface ReactFragmentSubcomponent extends AndroidInjector<ReactFragment> {
    interface Builder extends AndroidInjector.Factory<ReactFragment> { }
}
