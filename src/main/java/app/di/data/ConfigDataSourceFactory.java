/*
 * Supplies a ConfigDataSource to the dependency graph by delegating to
 * ApiModule.provideConfigDataSource. The factory keeps one module and four providers. On each
 * call, get pulls a ConfigApi, PrefManager, DataManager and FeatureRepository from those providers
 * and passes them in that order to the static provideConfigDataSource. That method rejects a null
 * result, so callers that already hold all four values can use it without going through a
 * provider.
 */
package app.di.data;

import com.jallelor.cupist.config.data.source.ConfigDataSource;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;

import javax.inject.Provider;

import app.feature.FeatureRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigDataSourceFactory implements Factory<ConfigDataSource> {
  /**
   * Module instance whose provide method builds the data source; kept so get can call it on every
   * request.
   */
  private final ApiModule module;

  private final Provider<ConfigApi> serviceProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureRepository> sourceProvider;

  public ConfigDataSourceFactory(ApiModule module, Provider<ConfigApi> serviceProvider,
      Provider<PrefManager> prefManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureRepository> sourceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ConfigDataSource get() {
    // All four providers are resolved again on each get call, so their own scoping decides whether
    // instances are shared between data sources.
    return provideConfigDataSource(module, serviceProvider.get(), prefManagerProvider.get(), dataManagerProvider.get(), sourceProvider.get());
  }

  public static ConfigDataSourceFactory create(ApiModule module,
      Provider<ConfigApi> serviceProvider, Provider<PrefManager> prefManagerProvider,
      Provider<DataManager> dataManagerProvider, Provider<FeatureRepository> sourceProvider) {
    return new ConfigDataSourceFactory(module, serviceProvider, prefManagerProvider, dataManagerProvider, sourceProvider);
  }

  public static ConfigDataSource provideConfigDataSource(ApiModule instance, ConfigApi service,
      PrefManager prefManager, DataManager dataManager, FeatureRepository source) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null data source never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigDataSource(service, prefManager, dataManager, source));
  }
}
