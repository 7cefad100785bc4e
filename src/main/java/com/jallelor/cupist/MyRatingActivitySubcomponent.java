/*
 * Declares the injector for MyRatingActivity, with a nested Builder as its per-instance factory.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.rating.MyRatingActivity;

import dagger.android.AndroidInjector;

public interface MyRatingActivitySubcomponent extends AndroidInjector<MyRatingActivity> {
    interface Builder extends AndroidInjector.Factory<MyRatingActivity> {
    }
}
