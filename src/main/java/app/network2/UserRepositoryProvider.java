/*
 * Makes NetworkTestUtil objects for Dagger. get() takes a PingApi from its provider and passes it
 * to NetworkModule.provideNetworkTestUtil via the static method. Nothing is cached, so each get()
 * asks the API provider and the module afresh.
 */
package app.network2;

import javax.inject.Provider;

import app.network3.PingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserRepositoryProvider implements Factory<NetworkTestUtil> {
  private final NetworkModule module;

  private final Provider<PingApi> apiProvider;

  public UserRepositoryProvider(NetworkModule module, Provider<PingApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static UserRepositoryProvider create(
      NetworkModule module, Provider<PingApi> apiProvider) {
    return new UserRepositoryProvider(module, apiProvider);
  }

  public static NetworkTestUtil provideUserRepository(NetworkModule module, PingApi api) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideNetworkTestUtil(api));
  }

  @Override
  public NetworkTestUtil get() {
    return provideUserRepository(module, apiProvider.get());
  }
}
