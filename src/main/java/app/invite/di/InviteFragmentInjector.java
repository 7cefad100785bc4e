/*
 * Assigns the given profile view-model factory to an InviteFragment's viewModelFactory field;
 * calling it again overwrites the earlier value.
 */
package app.invite.di;

import com.jallelor.cupist.invite.ui.InviteFragment;

import app.profile.viewmodel.ViewModelFactoryProvider;

public final class InviteFragmentInjector {

    public static void injectFragment(InviteFragment fragment, ViewModelFactoryProvider.ProfileViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
