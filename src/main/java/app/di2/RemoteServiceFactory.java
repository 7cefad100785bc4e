/*
 * Supplies RemoteService by asking AppModule.providers.remoteService() on every get(), through the
 * static provideRemoteService, and rejecting null. getInstance returns one factory made lazily by
 * a holder class.
 */
package app.di2;

import remote.RemoteService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteServiceFactory implements Factory<RemoteService> {

  private static final class RemoteServiceHolder {
    private static final RemoteServiceFactory instance = new RemoteServiceFactory();
  }

  public static RemoteServiceFactory getInstance() {
    return RemoteServiceHolder.instance;
  }

  public static RemoteService provideRemoteService() {
    return Preconditions.checkNotNullFromProvides(AppModule.providers.remoteService());
  }

  @Override
  public RemoteService get() {
    return provideRemoteService();
  }
}
