package app.verification.phone;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import app.verification.api.ApiService;

import rh.c_2;
import rh.f_2;

/**
 * Factory for the verification ApiService, built from GlamApiBuilder through RepositoryModule.
 */
public final class PhoneVerificationApiProvider implements c_2<ApiService> {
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

  /**
   * Static so callers holding a builder can skip the Provider; the module method runs on every
   * call.
   */
  public static ApiService providePhoneVerificationApi(
      RepositoryModule module, GlamApiBuilder builder) {
    return f_2.e(module.provideApiService(builder));
  }

  @Override
  public ApiService get() {
    return providePhoneVerificationApi(module, builderProvider.get());
  }
}
