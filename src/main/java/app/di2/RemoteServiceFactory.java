package app.di2;

import remote.RemoteService;
import rh.c_2;
import rh.f_2;

/**
 * Dependency-free factory; the holder idiom creates its single instance on first use.
 */
public final class RemoteServiceFactory implements c_2<RemoteService> {

  private static final class RemoteServiceHolder {
    private static final RemoteServiceFactory instance = new RemoteServiceFactory();
  }

  public static RemoteServiceFactory getInstance() {
    return RemoteServiceHolder.instance;
  }

  /**
   * Delegates to AppModule.providers on each call and keeps no copy of the result.
   */
  public static RemoteService provideRemoteService() {
    return f_2.e(AppModule.providers.remoteService());
  }

  @Override
  public RemoteService get() {
    return provideRemoteService();
  }
}
