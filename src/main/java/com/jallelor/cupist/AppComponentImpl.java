package com.jallelor.cupist;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.facebook.react.ReactNativeHost;
import com.jallelor.cupist.config.data.source.ConfigDataSource;
import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.data.source.login.LoginDataSource;
import com.jallelor.cupist.data.source.service.ServiceDataSource;
import com.jallelor.cupist.data.source.service.ServiceRepositoryModule;
import com.jallelor.cupist.data.source.service.ServiceRepositoryModule_ProvideServiceDataSourceFactory;
import com.jallelor.cupist.data.source.user.UserDataSource;
import com.jallelor.cupist.database.GlamDatabase;
import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.jallelor.cupist.splash.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.country.CountryStore;
import app.data.di.DataApiFactory;
import app.data.di.FeatureModule;
import app.data.di.RepositoryFactory;
import app.di.AppComponentFactory;
import app.di.SplashActivityInjector;
import app.di.SplashViewModelFactory;
import app.di.data.ApiModule;
import app.di.data.ConfigDataSourceFactory;
import app.di.data.GlamApiServiceFactory;
import app.di.providers.IdentificationManager;
import app.di2.ContextFactory;
import app.di2.DataManagerFactory;
import app.di2.FirebaseMessagingFactory;
import app.di2.GlamApiBuilderFactory;
import app.di2.GlamDatabaseFactory;
import app.di2.LoginDataSourceFactory;
import app.di2.PrefManagerFactory;
import app.di2.ResourcesFactory;
import app.di2.UserDataSourceFactory;
import app.feature.FeatureRepository;
import app.inject.GeoLocationDataSourceFactory;
import app.inject.GeoLocationModule;
import app.inject.GlamApiFactory;
import app.constant.di.ConstantDataSourceFactory;
import app.constant.di.ConstantDataSourceModule;
import app.iplocation.AltApiServiceFactory;
import app.iplocation.ApiServiceFactory;
import app.iplocation.IpLocationDataSourceFactory;
import app.iplocation.IpLocationModule;
import app.network2.NetworkModule;
import app.network2.NetworkTestUtil;
import app.network2.UserApiProvider;
import app.network2.UserRepositoryProvider;
import app.repository.di.RepositoryModule;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

/**
 * The app's component, written by hand in the style of Dagger's generated code (no annotation
 * processor runs in this build). It builds the app-wide providers from the factories in the tree,
 * injects GlamApp, and holds one subcomponent factory per screen in the DispatchingAndroidInjector
 * that AndroidInjection reads.
 *
 * To add a screen: in the section of its part, a Provider field for its *Subcomponent's factory,
 * its initialization in initialize(), one put(...) in mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
 * and the two nested classes (factory and subcomponent) at the end of the part's section.
 */
public final class AppComponentImpl implements AppComponent {
  private final GlamApp glamApp;

  private final AppComponentImpl appComponentImpl = this;

  // ============================================================================================
  // App-wide providers (core)
  // ============================================================================================
  private Provider<GlamApp> glamAppProvider;

  private Provider<Context> contextProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<PrefManager> prefManagerProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<FirebaseMessaging> firebaseMessagingProvider;

  private Provider<GlamApiBuilder> glamApiBuilderProvider;

  private Provider<GlamDatabase> glamDatabaseProvider;

  private Provider<LoginDataSource> loginDataSourceProvider;

  private Provider<UserDataSource> userDataSourceProvider;

  private Provider<ServiceDataSource> serviceDataSourceProvider;

  private Provider<ConstantDataSource> constantDataSourceProvider;

  private Provider<GeoLocationDataSource> geoLocationDataSourceProvider;

  private Provider<IpLocationDataSource> ipLocationDataSourceProvider;

  private Provider<FeatureRepository> featureRepositoryProvider;

  private Provider<ConfigDataSource> configDataSourceProvider;

  private Provider<CountryStore> countryStoreProvider;

  private Provider<NetworkTestUtil> networkTestUtilProvider;

  private Provider<IdentificationManager> identificationManagerProvider;

  // Providers of the data layer that the lines above need and whose factories or modules are not
  // in the build yet (core data layer): set here when they land.
  private Provider<country.local.CountryLocalSource> countryLocalSourceProvider;

  private Provider<app.di.providers.AuthorizationRepository2> authorizationRepository2Provider;

  private Provider<app.notification.model.NotificationRepository> notificationRepositoryProvider;

  private Provider<com.jallelor.cupist.data.source.authorization.AuthorizationDataSource> authorizationDataSourceProvider;

  private Provider<app.purchase.PurchaseRepository> purchaseRepositoryProvider;

  // ============================================================================================
  // Screens of the start (splash)
  // ============================================================================================
  private Provider<SplashActivitySubcomponent.Builder> splashActivitySubcomponentFactoryProvider;

  // P05 (main screen, matching and home)
  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentFactoryProvider;

  private AppComponentImpl(GlamApp glamApp) {
    this.glamApp = glamApp;
    initialize(glamApp);
  }

  public static AndroidInjector.Factory<GlamApp> factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final GlamApp glamApp) {
    // core
    this.glamAppProvider = InstanceFactory.create(glamApp);
    this.contextProvider = ContextFactory.create(glamAppProvider);
    this.resourcesProvider = ResourcesFactory.create(glamAppProvider);
    this.prefManagerProvider = PrefManagerFactory.getInstance();
    this.dataManagerProvider = DataManagerFactory.getInstance();
    this.firebaseMessagingProvider = FirebaseMessagingFactory.getInstance();
    this.glamApiBuilderProvider = DoubleCheck.provider(GlamApiBuilderFactory.getInstance());
    this.glamDatabaseProvider = DoubleCheck.provider(GlamDatabaseFactory.create(contextProvider));
    this.loginDataSourceProvider = LoginDataSourceFactory.getInstance();
    this.userDataSourceProvider = UserDataSourceFactory.getInstance();
    this.serviceDataSourceProvider = ServiceRepositoryModule_ProvideServiceDataSourceFactory.create(new ServiceRepositoryModule());
    this.constantDataSourceProvider = DoubleCheck.provider(ConstantDataSourceFactory.create(new ConstantDataSourceModule(), contextProvider));
    GeoLocationModule geoLocationModule = new GeoLocationModule();
    this.geoLocationDataSourceProvider = DoubleCheck.provider(GeoLocationDataSourceFactory.create(geoLocationModule,
        GlamApiFactory.create(geoLocationModule, glamApiBuilderProvider)));
    IpLocationModule ipLocationModule = new IpLocationModule();
    this.ipLocationDataSourceProvider = DoubleCheck.provider(IpLocationDataSourceFactory.create(ipLocationModule, contextProvider,
        AltApiServiceFactory.create(ipLocationModule, glamApiBuilderProvider), ApiServiceFactory.create(ipLocationModule, glamApiBuilderProvider),
        constantDataSourceProvider, geoLocationDataSourceProvider, prefManagerProvider));
    FeatureModule featureModule = new FeatureModule();
    this.featureRepositoryProvider = DoubleCheck.provider(RepositoryFactory.create(featureModule,
        DataApiFactory.create(featureModule, glamApiBuilderProvider), prefManagerProvider, firebaseMessagingProvider,
        ipLocationDataSourceProvider));
    ApiModule apiModule = new ApiModule();
    this.configDataSourceProvider = DoubleCheck.provider(ConfigDataSourceFactory.create(apiModule,
        GlamApiServiceFactory.create(apiModule, glamApiBuilderProvider), prefManagerProvider, dataManagerProvider,
        featureRepositoryProvider));
    // RepositoryModule has no generated factory in the tree: the component calls the module.
    final RepositoryModule repositoryModule = new RepositoryModule();
    this.countryStoreProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        repositoryModule.provideRepository(repositoryModule.provideRemoteApi(glamApiBuilderProvider.get()),
            countryLocalSourceProvider.get())));
    NetworkModule networkModule = new NetworkModule();
    this.networkTestUtilProvider = UserRepositoryProvider.create(networkModule, UserApiProvider.create(networkModule, glamApiBuilderProvider));
    this.identificationManagerProvider = DoubleCheck.provider(app.di.providers.ManagerFactory.create(
        new app.di.providers.ProviderComponent(), authorizationRepository2Provider, configDataSourceProvider,
        userDataSourceProvider, notificationRepositoryProvider, featureRepositoryProvider,
        authorizationDataSourceProvider, purchaseRepositoryProvider));

    // start (splash)
    this.splashActivitySubcomponentFactoryProvider = () -> new SplashActivitySubcomponentFactory(appComponentImpl);

    // P05 (main screen, matching and home)
    this.mainActivitySubcomponentFactoryProvider = () -> new MainActivitySubcomponentFactory(appComponentImpl);
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(1)
        // start (splash)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider)
        // P05 (main screen, matching and home)
        .put(com.jallelor.cupist.main.MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        // the other parts add their screens here, one line each
        .build();
  }

  DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @Override
  public void inject(GlamApp instance) {
    injectGlamApp(instance);
  }

  private GlamApp injectGlamApp(GlamApp instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    GlamAppMembersInjector.injectNetworkTestUtil(instance, DoubleCheck.lazy(networkTestUtilProvider));
    GlamAppMembersInjector.injectIdentificationManager(instance, DoubleCheck.lazy(identificationManagerProvider));
    GlamAppMembersInjector.injectGeoLocationDataSource(instance, DoubleCheck.lazy(geoLocationDataSourceProvider));
    GlamAppMembersInjector.injectIpLocationDataSource(instance, DoubleCheck.lazy(ipLocationDataSourceProvider));
    GlamAppMembersInjector.injectGlamDatabase(instance, DoubleCheck.lazy(glamDatabaseProvider));
    GlamAppMembersInjector.injectConstantDataSource(instance, DoubleCheck.lazy(constantDataSourceProvider));
    GlamAppMembersInjector.injectConfigDataSource(instance, DoubleCheck.lazy(configDataSourceProvider));
    GlamAppMembersInjector.injectCountryStore(instance, DoubleCheck.lazy(countryStoreProvider));
    GlamAppMembersInjector.injectFeatureRepository(instance, DoubleCheck.lazy(featureRepositoryProvider));
    return instance;
  }

  private static final class Factory implements AndroidInjector.Factory<GlamApp> {
    @Override
    public AndroidInjector<GlamApp> create(GlamApp arg0) {
      Preconditions.checkNotNull(arg0);
      return new AppComponentImpl(arg0);
    }
  }

  /**
   * The members every screen's base class (app.base2.BaseActivity) injects.
   */
  private static void injectBaseActivity(AppComponentImpl component, app.base2.BaseActivity instance) {
    instance.androidInjector = component.dispatchingAndroidInjectorOfObject();
  }

  // ============================================================================================
  // start (splash)
  // ============================================================================================
  private static final class SplashActivitySubcomponentFactory implements SplashActivitySubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private SplashActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SplashActivitySubcomponent create(SplashActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SplashActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private SplashActivitySubcomponentImpl(AppComponentImpl appComponentImpl, SplashActivity arg0) {
      this.appComponentImpl = appComponentImpl;
    }

    private SplashViewModelFactory.ViewModelFactory viewModelFactory() {
      return AppComponentFactory.provideComponent(new SplashViewModelFactory(), appComponentImpl.resourcesProvider.get(),
          appComponentImpl.loginDataSourceProvider.get(), appComponentImpl.serviceDataSourceProvider.get(),
          appComponentImpl.userDataSourceProvider.get(), appComponentImpl.configDataSourceProvider.get(),
          appComponentImpl.prefManagerProvider.get(), appComponentImpl.featureRepositoryProvider.get(),
          appComponentImpl.identificationManagerProvider.get());
    }

    @Override
    public void inject(SplashActivity arg0) {
      injectBaseActivity(appComponentImpl, arg0);
      SplashActivityInjector.injectComponent(arg0, viewModelFactory());
      SplashActivityInjector.injectNavigator(arg0, appComponentImpl.countryStoreProvider.get());
      SplashActivityInjector.injectSession(arg0, appComponentImpl.networkTestUtilProvider.get());
    }
  }

  // ============================================================================================
  // P05 (main screen, matching and home)
  // ============================================================================================
  private static final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivitySubcomponent create(com.jallelor.cupist.main.MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(appComponentImpl);
    }
  }

  private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(com.jallelor.cupist.main.MainActivity arg0) {
      injectBaseActivity(appComponentImpl, arg0);
    }
  }
}
