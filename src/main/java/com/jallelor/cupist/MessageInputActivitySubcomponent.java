/*
 * Declares the injector for MessageInputActivity, whose nested Builder is the factory creating one
 * per activity instance.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.profile.onboarding.MessageInputActivity;

import dagger.android.AndroidInjector;

public interface MessageInputActivitySubcomponent extends AndroidInjector<MessageInputActivity> {
    interface Builder extends AndroidInjector.Factory<MessageInputActivity> {
    }
}
