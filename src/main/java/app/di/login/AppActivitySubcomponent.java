package app.di.login;

import login.LoginScreen;

/**
 * Dagger Android injector that fills the injected fields of a LoginScreen.
 */
public interface AppActivitySubcomponent
    extends dagger.android.AndroidInjector<LoginScreen> {
  interface AppActivitySubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<LoginScreen> {}
}
