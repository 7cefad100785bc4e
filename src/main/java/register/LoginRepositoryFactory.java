/*
 * Supplies the RegisterRepository by feeding an AgreementApi into
 * RegisterProvidersModule.provideRegisterRepository. It depends on the AgreementApi binding: get
 * resolves agreementApiProvider on each call, so the API is obtained first and the repository is
 * then created from it.
 */
package register;

import javax.inject.Provider;

import agreement.AgreementApi;
import app.register.repository.RegisterRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginRepositoryFactory implements Factory<RegisterRepository> {
  private final RegisterProvidersModule module;

  private final Provider<AgreementApi> agreementApiProvider;

  public LoginRepositoryFactory(RegisterProvidersModule module,
      Provider<AgreementApi> agreementApiProvider) {
    this.module = module;
    this.agreementApiProvider = agreementApiProvider;
  }

  @Override
  public RegisterRepository get() {
    return provideRegisterRepository(module, agreementApiProvider.get());
  }

  public static LoginRepositoryFactory create(RegisterProvidersModule module,
      Provider<AgreementApi> agreementApiProvider) {
    return new LoginRepositoryFactory(module, agreementApiProvider);
  }

  public static RegisterRepository provideRegisterRepository(RegisterProvidersModule instance,
      AgreementApi agreementApi) {
    // A null repository from the module fails here with a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideRegisterRepository(agreementApi));
  }
}
