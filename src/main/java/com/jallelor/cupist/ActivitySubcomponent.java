/*
 * Dagger subcomponent that injects FeedbackGoodActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.feedback.FeedbackGoodActivity;

import dagger.android.AndroidInjector;

public interface ActivitySubcomponent extends AndroidInjector<FeedbackGoodActivity> {
    public interface Builder extends AndroidInjector.Factory<FeedbackGoodActivity> {
    }
}
