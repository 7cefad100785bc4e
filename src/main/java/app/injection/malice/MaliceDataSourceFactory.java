/*
 * Dagger factory that makes a MaliceDataSource from the MaliceApi that MaliceApiFactory produces,
 * via MaliceModule.provideMaliceDataSource. Every get() first pulls the api from its provider, so
 * how often the api is built depends on that provider's scope.
 */
package app.injection.malice;

import com.jallelor.cupist.malice.data.MaliceApi;
import com.jallelor.cupist.malice.data.source.MaliceDataSource;

import javax.inject.Provider;

public final class MaliceDataSourceFactory implements dagger.internal.Factory<MaliceDataSource> {
  private final MaliceModule module;

  private final Provider<MaliceApi> apiProvider;

  public MaliceDataSourceFactory(MaliceModule module, Provider<MaliceApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static MaliceDataSourceFactory create(
      MaliceModule module, Provider<MaliceApi> apiProvider) {
    return new MaliceDataSourceFactory(module, apiProvider);
  }

  public static MaliceDataSource provideMaliceDataSource(
      MaliceModule module, MaliceApi api) {
    // Rejects a null data source from the module with an exception.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMaliceDataSource(api));
  }

  @Override
  public MaliceDataSource get() {
    return provideMaliceDataSource(module, apiProvider.get());
  }
}
