package app.di.subcomponent;

import com.jallelor.cupist.verification.center.VerificationCenterFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for VerificationCenterFragment, created through its nested Builder,
 * which extends AndroidInjector.Factory.
 */
public interface VerificationCenterFragmentSubcomponent extends AndroidInjector<VerificationCenterFragment> {
    interface Builder extends AndroidInjector.Factory<VerificationCenterFragment> { }
}
