package app.di2;

import com.jallelor.cupist.data.source.login.LoginDataSource;

import rh.c_2;
import rh.f_2;

/**
 * Has no constructor inputs, so a single lazily created instance backs every getInstance() call.
 */
public final class LoginDataSourceFactory implements c_2<LoginDataSource> {

  private static final class LoginDataSourceHolder {
    private static final LoginDataSourceFactory instance = new LoginDataSourceFactory();
  }

  public static LoginDataSourceFactory getInstance() {
    return LoginDataSourceHolder.instance;
  }

  /**
   * Returns the source from AppModule.providers after f_2.e. Nothing is stored, so each call
   * delegates again.
   */
  public static LoginDataSource provideLoginDataSource() {
    return f_2.e(AppModule.providers.loginDataSource());
  }

  @Override
  public LoginDataSource get() {
    return provideLoginDataSource();
  }
}
