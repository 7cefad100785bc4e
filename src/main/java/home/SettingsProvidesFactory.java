/*
 * Produces a HomeViewModelFactory, the same type HomeFragmentMembersInjector assigns to
 * HomeFragment. get resolves four providers, and provideInstance passes them to
 * HomeViewModelModule.createFactory, throwing if the result is null.
 */
package home;

import app.feature.FeatureRepository;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.setting.data.source.SettingDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsProvidesFactory implements Factory<HomeViewModelModule.HomeViewModelFactory> {
  /**
   * Module instance held directly, not through a Provider. It performs the actual construction.
   */
  private final HomeViewModelModule module;

  private final Provider<FeatureRepository> featureRepository;

  private final Provider<SettingDataSource> settingDataSource;

  private final Provider<ProfileDataSource> profileDataSource;

  private final Provider<PrefManager> prefManager;

  /**
   * Stores references only. No dependency is created until get runs.
   */
  public SettingsProvidesFactory(HomeViewModelModule module,
      Provider<FeatureRepository> featureRepository,
      Provider<SettingDataSource> settingDataSource,
      Provider<ProfileDataSource> profileDataSource, Provider<PrefManager> prefManager) {
    this.module = module;
    this.featureRepository = featureRepository;
    this.settingDataSource = settingDataSource;
    this.profileDataSource = profileDataSource;
    this.prefManager = prefManager;
  }

  public static SettingsProvidesFactory create(HomeViewModelModule module,
      Provider<FeatureRepository> featureRepository,
      Provider<SettingDataSource> settingDataSource,
      Provider<ProfileDataSource> profileDataSource, Provider<PrefManager> prefManager) {
    return new SettingsProvidesFactory(module, featureRepository, settingDataSource, profileDataSource, prefManager);
  }

  public static HomeViewModelModule.HomeViewModelFactory provideInstance(HomeViewModelModule module,
      FeatureRepository featureRepository, SettingDataSource settingDataSource,
      ProfileDataSource profileDataSource, PrefManager prefManager) {
    // Arguments keep the order featureRepository, settingDataSource, profileDataSource,
    // prefManager. A null factory from createFactory raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.createFactory(featureRepository, settingDataSource, profileDataSource, prefManager));
  }

  @Override
  public HomeViewModelModule.HomeViewModelFactory get() {
    // Providers are queried left to right on every call. If one throws, the later ones are skipped
    // and no factory is created.
    return provideInstance(module, featureRepository.get(), settingDataSource.get(), profileDataSource.get(), prefManager.get());
  }
}
