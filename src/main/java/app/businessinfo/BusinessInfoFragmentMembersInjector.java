/*
 * Sets two fields of a BusinessInfoFragment: the binding goes into fragmentBinding and the view
 * model into viewModel. Each call is independent of the other.
 */
package app.businessinfo;

import com.jallelor.cupist.businessinfo.BusinessInfoFragment;

import app.databinding.ProfileDetailBinding2;

public final class BusinessInfoFragmentMembersInjector {

    public static void injectPresenter(BusinessInfoFragment instance, ProfileDetailBinding2 presenter) {
        instance.fragmentBinding = presenter;
    }

    public static void injectNavigator(BusinessInfoFragment instance, BusinessInfoViewModel navigator) {
        instance.viewModel = navigator;
    }
}
