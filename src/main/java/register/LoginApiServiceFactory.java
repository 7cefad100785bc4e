/*
 * Supplies an AgreementApi by passing a GlamApiBuilder to
 * RegisterProvidersModule.provideRegisterApi. get pulls the builder from its provider on each call
 * and forwards it, with the module, to the static provideAgreementApi. That static method also
 * serves callers that already hold both values.
 */
package register;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import agreement.AgreementApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginApiServiceFactory implements Factory<AgreementApi> {
  private final RegisterProvidersModule module;

  private final Provider<GlamApiBuilder> builderProvider;

  public LoginApiServiceFactory(RegisterProvidersModule module,
      Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public AgreementApi get() {
    return provideAgreementApi(module, builderProvider.get());
  }

  public static LoginApiServiceFactory create(RegisterProvidersModule module,
      Provider<GlamApiBuilder> builderProvider) {
    return new LoginApiServiceFactory(module, builderProvider);
  }

  public static AgreementApi provideAgreementApi(RegisterProvidersModule instance, GlamApiBuilder builder) {
    // Throws a NullPointerException if provideRegisterApi returns null, instead of handing a null
    // API onward.
    return Preconditions.checkNotNullFromProvides(instance.provideRegisterApi(builder));
  }
}
