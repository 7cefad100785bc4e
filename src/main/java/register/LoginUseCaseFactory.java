/*
 * Supplies the RegisterViewModelFactory by passing a RegisterRepository, a UserDataSource and a
 * LoginDataSource to RegisterViewModelModule.provideRegisterViewModelFactory. The static create
 * does not build a LoginUseCaseFactory; it builds the view model factory directly. get resolves
 * the three providers and delegates to create.
 */
package register;

import com.jallelor.cupist.data.source.login.LoginDataSource;
import com.jallelor.cupist.data.source.user.UserDataSource;

import javax.inject.Provider;

import app.register.repository.RegisterRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginUseCaseFactory implements Factory<RegisterViewModelModule.RegisterViewModelFactory> {
  private final RegisterViewModelModule module;

  private final Provider<RegisterRepository> agreementRepositoryProvider;

  private final Provider<UserDataSource> dataSourceProvider;

  private final Provider<LoginDataSource> loginDataSourceProvider;

  public LoginUseCaseFactory(RegisterViewModelModule module,
      Provider<RegisterRepository> agreementRepositoryProvider,
      Provider<UserDataSource> dataSourceProvider,
      Provider<LoginDataSource> loginDataSourceProvider) {
    this.module = module;
    this.agreementRepositoryProvider = agreementRepositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.loginDataSourceProvider = loginDataSourceProvider;
  }

  @Override
  public RegisterViewModelModule.RegisterViewModelFactory get() {
    // Providers are resolved in parameter order: repository first, then user data source, then
    // login data source. They are resolved again on each get call.
    return create(this.module, this.agreementRepositoryProvider.get(), this.dataSourceProvider.get(), this.loginDataSourceProvider.get());
  }

  public static RegisterViewModelModule.RegisterViewModelFactory create(RegisterViewModelModule module,
      RegisterRepository registerRepository, UserDataSource userDataSource,
      LoginDataSource loginDataSource) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRegisterViewModelFactory(registerRepository, userDataSource, loginDataSource));
  }
}
