/*
 * Dagger subcomponent that injects BusinessInfoActivity; its nested Builder is the factory that
 * creates it.
 */
package com.jallelor.cupist;

import com.jallelor.cupist.businessinfo.BusinessInfoActivity;

import dagger.android.AndroidInjector;

public interface BusinessInfoActivitySubcomponent extends AndroidInjector<BusinessInfoActivity> {
    public interface Builder extends AndroidInjector.Factory<BusinessInfoActivity> {
    }
}
