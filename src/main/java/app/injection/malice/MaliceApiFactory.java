/*
 * Dagger factory that makes a MaliceApi by handing a GlamApiBuilder from its provider to
 * MaliceModule.provideMaliceApi. The static create and provideMaliceApi methods let generated code
 * either build the factory or bypass it. get() does the same work on each call without caching.
 */
package app.injection.malice;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.malice.data.MaliceApi;

import javax.inject.Provider;

public final class MaliceApiFactory implements dagger.internal.Factory<MaliceApi> {
  private final MaliceModule module;

  private final Provider<GlamApiBuilder> builderProvider;

  public MaliceApiFactory(MaliceModule module, Provider<GlamApiBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static MaliceApiFactory create(
      MaliceModule module, Provider<GlamApiBuilder> builderProvider) {
    return new MaliceApiFactory(module, builderProvider);
  }

  public static MaliceApi provideMaliceApi(MaliceModule module, GlamApiBuilder builder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMaliceApi(builder));
  }

  @Override
  public MaliceApi get() {
    return provideMaliceApi(module, builderProvider.get());
  }
}
