package app.di.delegate;

import androidx.appcompat.app.d_2;

import javax.inject.Provider;

import rh.c_2;
import rh.f_2;

/**
 * Supplies a LocationProvider that the module builds from a d_2 delegate.
 */
public final class DelegateProvidesFactory implements c_2<LocationProvider> {
  private final LocationProviderFactory module;

  private final Provider<d_2> delegateProvider;

  public DelegateProvidesFactory(LocationProviderFactory module, Provider<d_2> delegateProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
  }

  public static DelegateProvidesFactory create(LocationProviderFactory module, Provider<d_2> delegateProvider) {
    return new DelegateProvidesFactory(module, delegateProvider);
  }

  public static LocationProvider provideDelegate(LocationProviderFactory instance, d_2 delegate) {
    return f_2.e(instance.createLocationProvider(delegate));
  }

  @Override
  public LocationProvider get() {
    // The delegate is fetched on every call, so each result uses whatever the provider returns at
    // that moment.
    return provideDelegate(module, delegateProvider.get());
  }
}
