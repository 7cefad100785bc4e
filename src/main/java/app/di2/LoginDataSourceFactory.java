/*
 * Supplies LoginDataSource with no dependencies. getInstance returns one shared factory built by a
 * holder class, and every get() goes through provideLoginDataSource to
 * AppModule.Companion.provideLoginDataSource with a null check.
 */
package app.di2;

import com.jallelor.cupist.data.source.login.LoginDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginDataSourceFactory implements Factory<LoginDataSource> {

  private static final class LoginDataSourceHolder {
    private static final LoginDataSourceFactory instance = new LoginDataSourceFactory();
  }

  public static LoginDataSourceFactory getInstance() {
    return LoginDataSourceHolder.instance;
  }

  /**
   * Returns the source from AppModule.providers after Preconditions.checkNotNullFromProvides. Nothing is stored, so each call
   * delegates again.
   */
  public static LoginDataSource provideLoginDataSource() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLoginDataSource());
  }

  @Override
  public LoginDataSource get() {
    // Delegating to the static method keeps the instance path and the static path identical.
    return provideLoginDataSource();
  }
}
