/*
 * Declares the injector for LoginFragment and the factory type that creates one from a fragment
 * instance.
 */
package app.di.login;

import com.jallelor.cupist.authorization.login.ui.LoginFragment;

public interface LoginFragmentSubcomponent
    extends dagger.android.AndroidInjector<LoginFragment> {
  interface LoginFragmentSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<LoginFragment> {}
}
