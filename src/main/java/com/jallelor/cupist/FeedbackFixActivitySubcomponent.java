/*
 * Dagger subcomponent that injects FeedbackFixActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.ui.feedback.FeedbackFixActivity;

import dagger.android.AndroidInjector;

public interface FeedbackFixActivitySubcomponent extends AndroidInjector<FeedbackFixActivity> {
    public interface Builder extends AndroidInjector.Factory<FeedbackFixActivity> {
    }
}
