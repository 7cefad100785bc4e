/*
 * Dagger subcomponent injecting FaqActivity, created through its nested Builder factory.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.help.faq.FaqActivity;

import dagger.android.AndroidInjector;

public interface FaqActivitySubcomponent extends AndroidInjector<FaqActivity> {
    public interface Builder extends AndroidInjector.Factory<FaqActivity> {
    }
}
