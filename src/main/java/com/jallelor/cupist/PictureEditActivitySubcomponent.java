/*
 * Dagger subcomponent that injects PictureEditActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.photo.picture.PictureEditActivity;

import dagger.android.AndroidInjector;

public interface PictureEditActivitySubcomponent extends AndroidInjector<PictureEditActivity> {
    public interface Builder extends AndroidInjector.Factory<PictureEditActivity> {
    }
}
