/*
 * Makes an SmsViewModelFactoryProvider.SmsViewModelFactory for Dagger from four inputs: Resources,
 * an AppCompatActivity, a PhoneVerificationRepository and a CountryStore. get() draws each from
 * its provider and calls the static method, which hands them to the module's
 * createViewModelFactory and throws NullPointerException on a null result. No factory is cached
 * here, so every get() repeats all four provider calls and the module call.
 */
package app.verification.phone;

import android.content.res.Resources;

import javax.inject.Provider;

import app.country.CountryStore;

import verification.PhoneVerificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneVerificationPresenterProvider
    implements Factory<SmsViewModelFactoryProvider.SmsViewModelFactory> {
  private final SmsViewModelFactoryProvider module;

  private final Provider<Resources> resourcesProvider;

  /**
   * Supplies the AppCompatActivity passed as the second argument of createViewModelFactory.
   */
  private final Provider<androidx.appcompat.app.AppCompatActivity> activityProvider;

  private final Provider<PhoneVerificationRepository> phoneRepositoryProvider;

  /**
   * Yields the CountryStore passed as the fourth argument of createViewModelFactory.
   */
  private final Provider<CountryStore> analyticsTrackerProvider;

  public PhoneVerificationPresenterProvider(
      SmsViewModelFactoryProvider module,
      Provider<Resources> resourcesProvider,
      Provider<androidx.appcompat.app.AppCompatActivity> activityProvider,
      Provider<PhoneVerificationRepository> phoneRepositoryProvider,
      Provider<CountryStore> analyticsTrackerProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.activityProvider = activityProvider;
    this.phoneRepositoryProvider = phoneRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static PhoneVerificationPresenterProvider create(
      SmsViewModelFactoryProvider module,
      Provider<Resources> resourcesProvider,
      Provider<androidx.appcompat.app.AppCompatActivity> activityProvider,
      Provider<PhoneVerificationRepository> phoneRepositoryProvider,
      Provider<CountryStore> analyticsTrackerProvider) {
    return new PhoneVerificationPresenterProvider(
        module, resourcesProvider, activityProvider, phoneRepositoryProvider,
        analyticsTrackerProvider);
  }

  public static SmsViewModelFactoryProvider.SmsViewModelFactory providePhoneVerificationPresenter(
      SmsViewModelFactoryProvider module,
      Resources resources,
      androidx.appcompat.app.AppCompatActivity activity,
      PhoneVerificationRepository phoneRepository,
      CountryStore countryStore) {
    return Preconditions.checkNotNullFromProvides(
        module.createViewModelFactory(resources, activity, phoneRepository, countryStore));
  }

  @Override
  public SmsViewModelFactoryProvider.SmsViewModelFactory get() {
    // Arguments are evaluated left to right, so the providers run in field order; if one throws,
    // the later providers and the module are skipped.
    return providePhoneVerificationPresenter(
        module,
        resourcesProvider.get(),
        activityProvider.get(),
        phoneRepositoryProvider.get(),
        analyticsTrackerProvider.get());
  }
}
