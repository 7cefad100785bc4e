/*
 * Dagger factory for StationApi: get takes a GlamApiBuilder from its provider and passes it to the
 * held StationApiModule's provideStationApi.
 */
package app.station.di;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<StationApi> {
  /**
   * The module is held directly, not through a provider, so every get call uses the same module
   * instance.
   */
  private final StationApiModule module;

  private final Provider<GlamApiBuilder> apiBuilderProvider;

  public ApiServiceFactory(StationApiModule module,
      Provider<GlamApiBuilder> apiBuilderProvider) {
    this.module = module;
    this.apiBuilderProvider = apiBuilderProvider;
  }

  public static ApiServiceFactory create(StationApiModule module,
      Provider<GlamApiBuilder> apiBuilderProvider) {
    return new ApiServiceFactory(module, apiBuilderProvider);
  }

  public static StationApi provideApi(StationApiModule instance, GlamApiBuilder apiBuilder) {
    // A null StationApi from the module throws an exception here, so consumers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideStationApi(apiBuilder));
  }

  @Override
  public StationApi get() {
    return provideApi(module,apiBuilderProvider.get());
  }
}
