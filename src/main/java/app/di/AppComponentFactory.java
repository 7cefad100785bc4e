/*
 * Dagger factory that builds a SplashViewModelFactory.ViewModelFactory by passing eight provided
 * values to the module's createFactory. get resolves the providers and delegates to the static
 * provideComponent, which also accepts ready values, and create is a static equivalent of the
 * constructor.
 */
package app.di;

import android.content.res.Resources;

import com.jallelor.cupist.config.data.source.ConfigDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.source.login.LoginDataSource;
import com.jallelor.cupist.data.source.service.ServiceDataSource;
import com.jallelor.cupist.data.source.user.UserDataSource;

import javax.inject.Provider;

import app.feature.FeatureRepository;
import app.di.providers.IdentificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a SplashViewModelFactory.ViewModelFactory from the module and eight providers. Every argument is read from
 * its provider at the moment get() is called.
 */
public final class AppComponentFactory implements Factory<SplashViewModelFactory.ViewModelFactory> {
  /**
   * Each provider below feeds one createFactory argument; the argument order in provideComponent
   * fixes which value fills which parameter.
   */
  private final SplashViewModelFactory module;

  private final Provider<Resources> resources;

  private final Provider<LoginDataSource> loginDataSource;

  private final Provider<ServiceDataSource> serviceDataSource;

  private final Provider<UserDataSource> userDataSource;

  private final Provider<ConfigDataSource> configDataSource;

  private final Provider<PrefManager> prefManager;

  private final Provider<FeatureRepository> appStore;

  private final Provider<IdentificationManager> tracker;

  public AppComponentFactory(SplashViewModelFactory module, Provider<Resources> resources,
      Provider<LoginDataSource> loginDataSource, Provider<ServiceDataSource> serviceDataSource,
      Provider<UserDataSource> userDataSource, Provider<ConfigDataSource> configDataSource,
      Provider<PrefManager> prefManager, Provider<FeatureRepository> appStore,
      Provider<IdentificationManager> tracker) {
    this.module = module;
    this.resources = resources;
    this.loginDataSource = loginDataSource;
    this.serviceDataSource = serviceDataSource;
    this.userDataSource = userDataSource;
    this.configDataSource = configDataSource;
    this.prefManager = prefManager;
    this.appStore = appStore;
    this.tracker = tracker;
  }

  @Override
  public SplashViewModelFactory.ViewModelFactory get() {
    // Nothing is cached, so every get call runs createFactory again on the values the providers
    // return at that moment.
    return provideComponent(module, resources.get(), loginDataSource.get(), serviceDataSource.get(), userDataSource.get(), configDataSource.get(), prefManager.get(), appStore.get(), tracker.get());
  }

  public static AppComponentFactory create(SplashViewModelFactory module, Provider<Resources> resources,
      Provider<LoginDataSource> loginDataSource, Provider<ServiceDataSource> serviceDataSource,
      Provider<UserDataSource> userDataSource, Provider<ConfigDataSource> configDataSource,
      Provider<PrefManager> prefManager, Provider<FeatureRepository> appStore,
      Provider<IdentificationManager> tracker) {
    return new AppComponentFactory(module, resources, loginDataSource, serviceDataSource, userDataSource, configDataSource, prefManager, appStore, tracker);
  }

  /**
   * Usable without providers: the values go straight to module.createFactory in the order
   * resources, loginDataSource, serviceDataSource, userDataSource, configDataSource, prefManager,
   * appStore, tracker.
   */
  public static SplashViewModelFactory.ViewModelFactory provideComponent(SplashViewModelFactory module, Resources resources,
      LoginDataSource loginDataSource, ServiceDataSource serviceDataSource,
      UserDataSource userDataSource, ConfigDataSource configDataSource, PrefManager prefManager,
      FeatureRepository appStore, IdentificationManager tracker) {
    // checkNotNullFromProvides throws a NullPointerException when createFactory returns null, so a
    // null never reaches an injected field.
    return Preconditions.checkNotNullFromProvides(module.createFactory(resources, loginDataSource, serviceDataSource, userDataSource, configDataSource, prefManager, appStore, tracker));
  }
}
