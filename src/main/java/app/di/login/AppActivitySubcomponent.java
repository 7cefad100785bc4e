package app.di.login;

import com.jallelor.cupist.authorization.login.LoginActivity;

/**
 * Dagger Android injector that fills the injected fields of a LoginActivity.
 */
public interface AppActivitySubcomponent
    extends dagger.android.AndroidInjector<LoginActivity> {
  interface AppActivitySubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<LoginActivity> {}
}
