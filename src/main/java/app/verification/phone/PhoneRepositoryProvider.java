/*
 * Makes PhoneVerificationRepository objects for Dagger from an ApiService and a
 * ConstantDataSource. get() pulls both from their providers and calls the static method, which
 * passes them to RepositoryModule.provideRepository and throws NullPointerException if it returns
 * null. This class caches nothing, so every get() calls both providers and the module again.
 */
package app.verification.phone;

import com.jallelor.cupist.constant.data.source.ConstantDataSource;

import javax.inject.Provider;

import verification.PhoneVerificationRepository;

import app.verification.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneRepositoryProvider implements Factory<PhoneVerificationRepository> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiProvider;

  private final Provider<ConstantDataSource> dataSourceProvider;

  public PhoneRepositoryProvider(
      RepositoryModule module,
      Provider<ApiService> apiProvider,
      Provider<ConstantDataSource> dataSourceProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static PhoneRepositoryProvider create(
      RepositoryModule module,
      Provider<ApiService> apiProvider,
      Provider<ConstantDataSource> dataSourceProvider) {
    return new PhoneRepositoryProvider(module, apiProvider, dataSourceProvider);
  }

  public static PhoneVerificationRepository providePhoneRepository(
      RepositoryModule module, ApiService api, ConstantDataSource source) {
    return Preconditions.checkNotNullFromProvides(module.provideRepository(api, source));
  }

  @Override
  public PhoneVerificationRepository get() {
    // The API service is fetched before the data source; if that call throws, the data source
    // provider is never called.
    return providePhoneRepository(module, apiProvider.get(), dataSourceProvider.get());
  }
}
