/*
 * Supplies the ConfigApi service by handing a GlamApiBuilder to ApiModule.provideConfigApi. create
 * wraps a module and a builder provider. get fetches the builder from that provider at call time
 * and passes it to the static provideApi.
 */
package app.di.data;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlamApiServiceFactory implements Factory<ConfigApi> {
  private final ApiModule module;

  private final Provider<GlamApiBuilder> builderProvider;

  public GlamApiServiceFactory(ApiModule module, Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public ConfigApi get() {
    // The builder is looked up on every get call rather than captured at construction, so the
    // provider decides how long one builder lives.
    return provideApi(module, builderProvider.get());
  }

  public static GlamApiServiceFactory create(ApiModule module,
      Provider<GlamApiBuilder> builderProvider) {
    return new GlamApiServiceFactory(module, builderProvider);
  }

  /**
   * Fails fast through Preconditions.checkNotNullFromProvides if the module returns null, rather than injecting a
   * null service.
   */
  public static ConfigApi provideApi(ApiModule instance, GlamApiBuilder builder) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigApi(builder));
  }
}
