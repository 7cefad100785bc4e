package app.di2;

import com.jallelor.cupist.data.source.user.UserDataSource;

import rh.c_2;
import rh.f_2;

/**
 * Dependency-free factory; the holder class creates its only instance the first time getInstance()
 * is called.
 */
public final class UserDataSourceFactory implements c_2<UserDataSource> {

  private static final class UserDataSourceHolder {
    private static final UserDataSourceFactory instance = new UserDataSourceFactory();
  }

  public static UserDataSourceFactory getInstance() {
    return UserDataSourceHolder.instance;
  }

  /**
   * Delegates each call to AppModule.providers; this factory holds no state.
   */
  public static UserDataSource provideUserDataSource() {
    return f_2.e(AppModule.providers.userDataSource());
  }

  @Override
  public UserDataSource get() {
    return provideUserDataSource();
  }
}
