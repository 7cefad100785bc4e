/*
 * Provides StationRepository: each get takes a StationApi from its provider and passes it to the
 * held StationApiModule's provideStationRepository.
 */
package app.station.di;

import javax.inject.Provider;

import app.station.StationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryProvidesFactory implements Factory<StationRepository> {
  private final StationApiModule module;

  private final Provider<StationApi> apiProvider;

  public RepositoryProvidesFactory(StationApiModule module, Provider<StationApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static RepositoryProvidesFactory create(StationApiModule module,
      Provider<StationApi> apiProvider) {
    return new RepositoryProvidesFactory(module, apiProvider);
  }

  public static StationRepository provideRepository(StationApiModule instance, StationApi api) {
    // A null repository from the module throws an exception here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideStationRepository(api));
  }

  @Override
  public StationRepository get() {
    // The api is resolved again on every call; this factory keeps no result of its own.
    return provideRepository(module,apiProvider.get());
  }
}
