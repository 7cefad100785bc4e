/*
 * Wraps a LocationProviderFactory module and a Provider of AppCompatActivity so a Dagger graph can
 * get a LocationProvider on demand. get pulls the activity from the Provider and hands it, with
 * the module, to the static provideDelegate, which calls createLocationProvider and rejects a null
 * result through Preconditions.checkNotNullFromProvides.
 */
package app.di.delegate;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a LocationProvider that the module builds from an AppCompatActivity delegate.
 */
public final class DelegateProvidesFactory implements Factory<LocationProvider> {
  private final LocationProviderFactory module;

  private final Provider<AppCompatActivity> delegateProvider;

  public DelegateProvidesFactory(LocationProviderFactory module, Provider<AppCompatActivity> delegateProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
  }

  public static DelegateProvidesFactory create(LocationProviderFactory module, Provider<AppCompatActivity> delegateProvider) {
    return new DelegateProvidesFactory(module, delegateProvider);
  }

  public static LocationProvider provideDelegate(LocationProviderFactory instance, AppCompatActivity delegate) {
    return Preconditions.checkNotNullFromProvides(instance.createLocationProvider(delegate));
  }

  @Override
  public LocationProvider get() {
    // Nothing is cached in this class, so each call resolves the activity again and asks the
    // module again.
    return provideDelegate(module, delegateProvider.get());
  }
}
