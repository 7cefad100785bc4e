/*
 * Dagger factory that yields an AuthApi by fetching a GlamApiBuilder from its Provider on each get
 * call and passing it to the module's provideIdentificationApi.
 */
package app.di.providers;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import app.auth.api.AuthApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlamApiServiceFactory implements Factory<AuthApi> {
  private final IdentificationModule module;

  private final Provider<GlamApiBuilder> builderProvider;

  public GlamApiServiceFactory(IdentificationModule module, Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public AuthApi get() {
    return provideGlamApiService(module, builderProvider.get());
  }

  public static GlamApiServiceFactory create(IdentificationModule module,
      Provider<GlamApiBuilder> builderProvider) {
    return new GlamApiServiceFactory(module, builderProvider);
  }

  public static AuthApi provideGlamApiService(IdentificationModule instance, GlamApiBuilder builder) {
    // The module method's result passes through checkNotNullFromProvides, so a null surfaces as a
    // NullPointerException here rather than later at injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideIdentificationApi(builder));
  }
}
