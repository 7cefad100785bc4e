/*
 * Dagger subcomponent that injects CommunityActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.community.CommunityActivity;

import dagger.android.AndroidInjector;

public interface SubcomponentFactory extends AndroidInjector<CommunityActivity> {
    public interface Builder extends AndroidInjector.Factory<CommunityActivity> {
    }
}
