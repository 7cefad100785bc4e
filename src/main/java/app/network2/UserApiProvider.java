/*
 * Makes PingApi objects for Dagger. get() takes a GlamApiBuilder from its provider and passes it
 * to NetworkModule.provideApi through the static method, which also serves callers with a builder
 * at hand. Nothing is cached, so each get() calls both again.
 */
package app.network2;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import app.network3.PingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserApiProvider implements Factory<PingApi> {
  private final NetworkModule module;

  private final Provider<GlamApiBuilder> builderProvider;

  public UserApiProvider(NetworkModule module, Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static UserApiProvider create(
      NetworkModule module, Provider<GlamApiBuilder> builderProvider) {
    return new UserApiProvider(module, builderProvider);
  }

  public static PingApi provideUserApi(NetworkModule module, GlamApiBuilder builder) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideApi(builder));
  }

  @Override
  public PingApi get() {
    return provideUserApi(module, builderProvider.get());
  }
}
