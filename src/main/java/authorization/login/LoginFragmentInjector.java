/*
 * Static setter that stores the given login ViewModelFactory in a LoginFragment's viewModelFactory
 * field, with no null check.
 */
package authorization.login;

import com.jallelor.cupist.authorization.login.ui.LoginFragment;

import app.di.login.ViewModelFactoryProvider;

public final class LoginFragmentInjector {


    public static void injectFactory(LoginFragment loginFragment, ViewModelFactoryProvider.ViewModelFactory factory) {
        loginFragment.viewModelFactory = factory;
    }
}
