package app.di.subcomponent;

import com.jallelor.cupist.profile.onboarding.AttractionSelectFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for AttractionSelectFragment, created through its nested Builder, which
 * extends AndroidInjector.Factory.
 */
public interface AttractionSelectFragmentSubcomponent extends AndroidInjector<AttractionSelectFragment> {
    interface Builder extends AndroidInjector.Factory<AttractionSelectFragment> { }
}
