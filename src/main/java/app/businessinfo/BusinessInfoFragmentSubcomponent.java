/*
 * Declares the dagger-android injector for BusinessInfoFragment, with a nested Builder that serves
 * as its AndroidInjector factory.
 */
package app.businessinfo;

import com.jallelor.cupist.businessinfo.BusinessInfoFragment;

import dagger.android.AndroidInjector;

public interface BusinessInfoFragmentSubcomponent extends AndroidInjector<BusinessInfoFragment> {
    interface Builder extends AndroidInjector.Factory<BusinessInfoFragment> {
    }
}
