/*
 * Builds MyPageViewModel through MyPageViewModelProvider.provideViewModel. Its inputs are an
 * activity, resources, preferences, three data sources, two repositories and a React data source.
 * The constructor and create only store the module and the nine providers. Each get() resolves all
 * nine and hands them to provideInstance, which delegates to the module and rejects a null result
 * through checkNotNullFromProvides. Nothing is cached, so every call yields whatever the module
 * builds for it.
 */
package app.di.factory;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import app.feature.FeatureRepository;
import app.mission.MissionRepository;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.mypage.data.source.MyPageDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.store.data.source.StoreDataSource;

import javax.inject.Provider;

import react.storage.ReactDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link MyPageViewModelProvider} provider factory.
 */
public final class ProvidesDatabaseFactory implements Factory<MyPageViewModel> {
  private final MyPageViewModelProvider module;

  /**
   * Despite its name, this supplies an AppCompatActivity, which is passed as the module's fragment
   * argument.
   */
  private final Provider<AppCompatActivity> fragmentProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<MyPageDataSource> myPageDataSourceProvider;

  private final Provider<StoreDataSource> storeDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  /**
   * Supplies the FeatureRepository passed as the repository argument.
   */
  private final Provider<FeatureRepository> repositoryProvider;

  /**
   * Supplies the MissionRepository passed as the session argument.
   */
  private final Provider<MissionRepository> sessionProvider;

  /**
   * Supplies the ReactDataSource passed as the adapter argument.
   */
  private final Provider<ReactDataSource> adapterProvider;

  /**
   * Each provider is only stored here; none is called until get().
   */
  public ProvidesDatabaseFactory(MyPageViewModelProvider module, Provider<AppCompatActivity> fragmentProvider,
      Provider<Resources> resourcesProvider, Provider<PrefManager> prefManagerProvider,
      Provider<MyPageDataSource> myPageDataSourceProvider,
      Provider<StoreDataSource> storeDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<FeatureRepository> repositoryProvider,
      Provider<MissionRepository> sessionProvider, Provider<ReactDataSource> adapterProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.resourcesProvider = resourcesProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.myPageDataSourceProvider = myPageDataSourceProvider;
    this.storeDataSourceProvider = storeDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor; callers that reorder providers
   * of equal type would wire them wrongly without a compile error, but here every type differs.
   */
  public static ProvidesDatabaseFactory create(MyPageViewModelProvider module,
      Provider<AppCompatActivity> fragmentProvider,
      Provider<Resources> resourcesProvider, Provider<PrefManager> prefManagerProvider,
      Provider<MyPageDataSource> myPageDataSourceProvider,
      Provider<StoreDataSource> storeDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<FeatureRepository> repositoryProvider,
      Provider<MissionRepository> sessionProvider, Provider<ReactDataSource> adapterProvider) {
    return new ProvidesDatabaseFactory(module, fragmentProvider, resourcesProvider, prefManagerProvider, myPageDataSourceProvider, storeDataSourceProvider, profileDataSourceProvider, repositoryProvider, sessionProvider, adapterProvider);
  }

  /**
   * Lets callers build the view model from objects they have already resolved, without going
   * through providers.
   */
  public static MyPageViewModel provideInstance(MyPageViewModelProvider module, AppCompatActivity fragment,
      Resources resources, PrefManager prefManager, MyPageDataSource myPageDataSource,
      StoreDataSource storeDataSource, ProfileDataSource profileDataSource,
      FeatureRepository repository, MissionRepository session, ReactDataSource adapter) {
    // The view model the module returns goes through Preconditions.checkNotNullFromProvides before it reaches the caller.
    return Preconditions.checkNotNullFromProvides(
        module.provideViewModel(
        fragment, resources, prefManager, myPageDataSource, storeDataSource, profileDataSource, repository, session, adapter));
  }

  @Override
  public MyPageViewModel get() {
    // All nine providers are called on every invocation, in the listed order, before the module
    // runs.
    return provideInstance(
        module, fragmentProvider.get(), resourcesProvider.get(), prefManagerProvider.get(), myPageDataSourceProvider.get(), storeDataSourceProvider.get(), profileDataSourceProvider.get(), repositoryProvider.get(), sessionProvider.get(), adapterProvider.get());
  }
}
