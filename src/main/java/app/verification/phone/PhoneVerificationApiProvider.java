/*
 * Makes ApiService objects for Dagger. get() takes a GlamApiBuilder from its provider and passes
 * it to RepositoryModule.provideApiService through the static method, which callers that already
 * hold a builder may also use. Nothing is cached, so each get() calls both again.
 */
package app.verification.phone;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import app.verification.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneVerificationApiProvider implements Factory<ApiService> {
  private final RepositoryModule module;

  private final Provider<GlamApiBuilder> builderProvider;

  public PhoneVerificationApiProvider(
      RepositoryModule module, Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static PhoneVerificationApiProvider create(
      RepositoryModule module, Provider<GlamApiBuilder> builderProvider) {
    return new PhoneVerificationApiProvider(module, builderProvider);
  }

  public static ApiService providePhoneVerificationApi(
      RepositoryModule module, GlamApiBuilder builder) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideApiService(builder));
  }

  @Override
  public ApiService get() {
    return providePhoneVerificationApi(module, builderProvider.get());
  }
}
