/*
 * Builds a ViewModelFactoryProvider.ViewModelFactory for Dagger from seven dependencies held as
 * Providers. The constructor stores the module and one Provider per dependency. get resolves each
 * Provider and hands the values to the static provideSubcomponentBuilder, which forwards them to
 * the module's provideViewModelFactory and fails on a null result. No state beyond the final
 * references is kept, so every get call repeats the whole resolution.
 */
package app.di.injectors;

import android.content.res.Resources;

import react.ReactPackage2;
import app.feature.FeatureRepository;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.rating.data.RatingDataSource;
import com.jallelor.cupist.setting.data.source.SettingDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubcomponentBuilderFactory implements Factory<ViewModelFactoryProvider.ViewModelFactory> {
  /**
   * Owns provideViewModelFactory, the method that actually constructs the result; this class only
   * gathers its arguments.
   */
  private final ViewModelFactoryProvider module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<RatingDataSource> ratingDataSourceProvider;

  private final Provider<FeatureRepository> repositoryProvider;

  private final Provider<SettingDataSource> settingDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<PrefManager> prefManagerProvider;

  /**
   * Supplies the ReactPackage2 passed last to provideViewModelFactory.
   */
  private final Provider<ReactPackage2> glamNativeComponentPackageProvider;

  /**
   * Stores the references without calling any Provider, so no dependency is resolved until get
   * runs; a Provider passed as null only fails there.
   */
  public SubcomponentBuilderFactory(ViewModelFactoryProvider module,
                                    Provider<Resources> resourcesProvider,
                                    Provider<RatingDataSource> ratingDataSourceProvider,
                                    Provider<FeatureRepository> repositoryProvider,
                                    Provider<SettingDataSource> settingDataSourceProvider,
                                    Provider<ProfileDataSource> profileDataSourceProvider,
                                    Provider<PrefManager> prefManagerProvider,
                                    Provider<ReactPackage2> glamNativeComponentPackageProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.ratingDataSourceProvider = ratingDataSourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingDataSourceProvider = settingDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.glamNativeComponentPackageProvider = glamNativeComponentPackageProvider;
  }

  /**
   * Static so callers that already hold the resolved dependencies can build the factory without
   * creating this class. The arguments go to provideViewModelFactory in the same order they arrive
   * here.
   */
  public static ViewModelFactoryProvider.ViewModelFactory provideSubcomponentBuilder(ViewModelFactoryProvider module,
                                                                                     Resources resources,
                                                                                     RatingDataSource ratingDataSource,
                                                                                     FeatureRepository repository,
                                                                                     SettingDataSource settingDataSource,
                                                                                     ProfileDataSource profileDataSource,
                                                                                     PrefManager prefManager,
                                                                                     ReactPackage2 glamNativeComponentPackage) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a caller never receives null from this factory.
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(resources, ratingDataSource, repository, settingDataSource, profileDataSource, prefManager, glamNativeComponentPackage));
  }

  @Override
  public ViewModelFactoryProvider.ViewModelFactory get() {
    // Providers are called left to right in parameter order, resourcesProvider first and
    // glamNativeComponentPackageProvider last; if one throws, the later ones are never reached.
    return provideSubcomponentBuilder(module, resourcesProvider.get(), ratingDataSourceProvider.get(), repositoryProvider.get(), settingDataSourceProvider.get(), profileDataSourceProvider.get(), prefManagerProvider.get(), glamNativeComponentPackageProvider.get());
  }
}
