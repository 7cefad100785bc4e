/*
 * Dagger subcomponent that injects CaptureActivity; its nested Builder is the factory that creates
 * it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.capture.CaptureActivity;

import dagger.android.AndroidInjector;

public interface CaptureActivitySubcomponent extends AndroidInjector<CaptureActivity> {
    public interface Builder extends AndroidInjector.Factory<CaptureActivity> {
    }
}
