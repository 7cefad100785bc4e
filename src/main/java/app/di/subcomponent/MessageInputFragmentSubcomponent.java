package app.di.subcomponent;

import com.jallelor.cupist.profile.onboarding.MessageInputFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for MessageInputFragment, obtained through its nested Builder, which
 * extends AndroidInjector.Factory.
 */
public interface MessageInputFragmentSubcomponent extends AndroidInjector<MessageInputFragment> {
    interface Builder extends AndroidInjector.Factory<MessageInputFragment> { }
}
