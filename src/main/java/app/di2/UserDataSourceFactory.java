/*
 * Supplies UserDataSource through a single lazily created factory. get() and the static
 * provideUserDataSource both call AppModule.Companion.provideUserDataSource each time and reject
 * null.
 */
package app.di2;

import com.jallelor.cupist.data.source.user.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDataSourceFactory implements Factory<UserDataSource> {

  private static final class UserDataSourceHolder {
    private static final UserDataSourceFactory instance = new UserDataSourceFactory();
  }

  public static UserDataSourceFactory getInstance() {
    return UserDataSourceHolder.instance;
  }

  /**
   * Callers can use this directly and skip the factory instance, getting the same null check.
   */
  public static UserDataSource provideUserDataSource() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideUserDataSource());
  }

  @Override
  public UserDataSource get() {
    return provideUserDataSource();
  }
}
