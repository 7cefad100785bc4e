/*
 * Makes a ViewModelFactoryProvider.ViewModelFactory for Dagger from Resources, a LoginDataSource
 * and an AuthorizationRepository2. get() draws all three from their providers and calls the static
 * provide method, which passes them to the module's createViewModelFactory and throws
 * NullPointerException on a null result. Nothing is cached, so every get() calls the three
 * providers and the module again.
 */
package app.verification.phone;

import android.content.res.Resources;

import com.jallelor.cupist.data.source.login.LoginDataSource;

import javax.inject.Provider;

import app.authorization.AuthorizationRepository2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForcePhoneRegisterPresenterProvider
    implements Factory<ViewModelFactoryProvider.ViewModelFactory> {
  private final ViewModelFactoryProvider module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<LoginDataSource> loginDataSourceProvider;

  /**
   * Yields the AuthorizationRepository2 that becomes the third argument of createViewModelFactory.
   */
  private final Provider<AuthorizationRepository2> appPreferencesProvider;

  public ForcePhoneRegisterPresenterProvider(
      ViewModelFactoryProvider module,
      Provider<Resources> resourcesProvider,
      Provider<LoginDataSource> loginDataSourceProvider,
      Provider<AuthorizationRepository2> appPreferencesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.loginDataSourceProvider = loginDataSourceProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static ForcePhoneRegisterPresenterProvider create(
      ViewModelFactoryProvider module,
      Provider<Resources> resourcesProvider,
      Provider<LoginDataSource> loginDataSourceProvider,
      Provider<AuthorizationRepository2> appPreferencesProvider) {
    return new ForcePhoneRegisterPresenterProvider(
        module, resourcesProvider, loginDataSourceProvider, appPreferencesProvider);
  }

  public static ViewModelFactoryProvider.ViewModelFactory provideForcePhoneRegisterPresenter(
      ViewModelFactoryProvider module,
      Resources resources,
      LoginDataSource loginDataSource,
      AuthorizationRepository2 authorizationRepository) {
    return Preconditions.checkNotNullFromProvides(
        module.createViewModelFactory(resources, loginDataSource, authorizationRepository));
  }

  @Override
  public ViewModelFactoryProvider.ViewModelFactory get() {
    // Java evaluates these arguments left to right, so the resources are fetched first; if any
    // provider throws, the later providers and the module are not called.
    return provideForcePhoneRegisterPresenter(
        module,
        resourcesProvider.get(),
        loginDataSourceProvider.get(),
        appPreferencesProvider.get());
  }
}
