/*
 * Dagger factory that yields a GlamApiGateway: get resolves a GlamApiBuilder from its Provider on
 * each call and passes it to the module's provideGatewayApi through the static
 * provideGlamApiGateway.
 */
package app.di.providers;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.data.remote.api.glam.GlamApiGateway;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlamApiGatewayFactory implements Factory<GlamApiGateway> {
  private final IdentificationModule module;

  private final Provider<GlamApiBuilder> builderProvider;

  public GlamApiGatewayFactory(IdentificationModule module, Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public GlamApiGateway get() {
    // No caching: every call fetches a builder and builds again.
    return provideGlamApiGateway(module, builderProvider.get());
  }

  public static GlamApiGatewayFactory create(IdentificationModule module,
      Provider<GlamApiBuilder> builderProvider) {
    return new GlamApiGatewayFactory(module, builderProvider);
  }

  public static GlamApiGateway provideGlamApiGateway(IdentificationModule instance,
      GlamApiBuilder builder) {
    // A null gateway from the module is not returned; checkNotNullFromProvides throws
    // NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(instance.provideGatewayApi(builder));
  }
}
