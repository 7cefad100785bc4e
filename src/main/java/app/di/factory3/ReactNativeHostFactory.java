/*
 * Wraps AppModule.createReactNativeHost as a Dagger factory: get() resolves the Application and
 * the ReactPackage2 from their providers and hands them, with the module, to the static
 * provideReactNativeHost, which throws if the module returns null.
 */
package app.di.factory3;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import react.ReactPackage2;

import javax.inject.Provider;

public final class ReactNativeHostFactory implements dagger.internal.Factory<ReactNativeHost> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Despite its name, supplies the ReactPackage2 that provideReactNativeHost receives as
   * mainPackage2.
   */
  private final Provider<ReactPackage2> repositoryProvider;

  public ReactNativeHostFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<ReactPackage2> repositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ReactNativeHostFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<ReactPackage2> repositoryProvider) {
    return new ReactNativeHostFactory(module, applicationProvider, repositoryProvider);
  }

  public static ReactNativeHost provideReactNativeHost(AppModule module,
      Application application, ReactPackage2 mainPackage2) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createReactNativeHost(application, mainPackage2));
  }

  @Override
  public ReactNativeHost get() {
    // Java evaluates arguments left to right, so the Application provider is asked before the
    // ReactPackage2 provider on every call.
    return provideReactNativeHost(module, applicationProvider.get(), repositoryProvider.get());
  }
}
