/*
 * Builds the StoreViewModelFactory through StoreViewModelModule.createStoreViewModelFactory. It
 * feeds that method resources, a StationRepository, time, profile and store sources, and a
 * PrefManager. The providers are stored at construction. get resolves all six and passes them,
 * with the module, to the static provideLookedModule, which rejects a null result. Nothing is
 * cached, so each get calls the module method again.
 */
package app.station.di;

import android.content.res.Resources;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.store.data.source.StoreDataSource;
import com.jallelor.cupist.time.data.source.TimeDataSource;

import javax.inject.Provider;

import app.station.StationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StationProvidesFactory implements Factory<StoreViewModelModule.StoreViewModelFactory> {
  /**
   * Receiver of createStoreViewModelFactory, held directly rather than through a provider.
   */
  private final StoreViewModelModule module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StationRepository> repositoryProvider;

  private final Provider<TimeDataSource> timeSourceProvider;

  private final Provider<ProfileDataSource> profileSourceProvider;

  private final Provider<StoreDataSource> storeSourceProvider;

  private final Provider<PrefManager> prefProvider;

  /**
   * Only stores references; no provider is queried here, so construction never resolves a
   * dependency.
   */
  public StationProvidesFactory(StoreViewModelModule module,
      Provider<Resources> resourcesProvider, Provider<StationRepository> repositoryProvider,
      Provider<TimeDataSource> timeSourceProvider,
      Provider<ProfileDataSource> profileSourceProvider,
      Provider<StoreDataSource> storeSourceProvider, Provider<PrefManager> prefProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.repositoryProvider = repositoryProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.profileSourceProvider = profileSourceProvider;
    this.storeSourceProvider = storeSourceProvider;
    this.prefProvider = prefProvider;
  }

  public static StationProvidesFactory create(StoreViewModelModule module,
      Provider<Resources> resourcesProvider, Provider<StationRepository> repositoryProvider,
      Provider<TimeDataSource> timeSourceProvider,
      Provider<ProfileDataSource> profileSourceProvider,
      Provider<StoreDataSource> storeSourceProvider, Provider<PrefManager> prefProvider) {
    // Forwards every argument to the constructor unchanged.
    return new StationProvidesFactory(module, resourcesProvider, repositoryProvider, timeSourceProvider, profileSourceProvider, storeSourceProvider, prefProvider);
  }
  
  /**
   * Can be used without a factory instance once the six values are resolved; its argument order
   * matches both get and the module method.
   */
  public static StoreViewModelModule.StoreViewModelFactory provideLookedModule(StoreViewModelModule instance,
      Resources resources, StationRepository repository, TimeDataSource timeSource,
      ProfileDataSource profileSource, StoreDataSource storeSource, PrefManager prefManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.createStoreViewModelFactory(resources,repository,timeSource,profileSource,storeSource,prefManager));
  }

  @Override
  public StoreViewModelModule.StoreViewModelFactory get() {
    // Queries each provider exactly once per call, left to right in argument order.
    return provideLookedModule(module,resourcesProvider.get(),repositoryProvider.get(),timeSourceProvider.get(),profileSourceProvider.get(),storeSourceProvider.get(),prefProvider.get());
  }
}
