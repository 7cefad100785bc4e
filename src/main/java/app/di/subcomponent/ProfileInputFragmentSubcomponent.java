package app.di.subcomponent;

import com.jallelor.cupist.profile.onboarding.ProfileInputFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ProfileInputFragment; its nested Builder serves as the
 * AndroidInjector.Factory.
 */
public interface ProfileInputFragmentSubcomponent extends AndroidInjector<ProfileInputFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileInputFragment> { }
}
