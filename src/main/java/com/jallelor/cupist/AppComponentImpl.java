/*
 * Wires the app's object graph by hand. initialize() assigns the app-wide providers in dependency
 * order, and most are wrapped in DoubleCheck, so each object is built once per component on its
 * first get. Later sections add providers as field initializers whose lambdas read initialize()'s
 * fields only when first asked. Each screen class maps to a provider of an injector factory. That
 * injector sets the screen's fields, usually a dispatching injector, an ImageLoader and a
 * view-model factory assembled fresh from the shared providers. GlamApp gets the dispatching
 * injector plus Lazy handles, so none of its objects is built before it asks.
 */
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
import app.constant.di.ConstantDataModule;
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
 * To add a screen: in the section of its area, a Provider field for its *Subcomponent's factory,
 * its initialization in initialize(), one put(...) in mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
 * and the two nested classes (factory and subcomponent) at the end of the area's section.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * The Application this component was created for. Besides backing glamAppProvider, it is handed
   * to Glide as an application-scoped context in several injectors, so those loaders follow the
   * application's lifecycle rather than a screen's. It is also the host given to the React package
   * and host factories.
   */
  private final GlamApp glamApp;

  /**
   * A self-reference under the name that the nested static factories take and the injector lambdas
   * use. Inside this class, appComponentImpl.x and a plain x name the same field, so both
   * spellings below reach the same providers.
   */
  private final AppComponentImpl appComponentImpl = this;

  // ============================================================================================
  // App-wide providers (core)
  // ============================================================================================
  private Provider<GlamApp> glamAppProvider;

  /**
   * Derived from glamAppProvider by ContextFactory, without DoubleCheck. The notification, Glide
   * and Geocoder code calls get() on it each time it runs. The database, IP location and constants
   * factories take the provider object itself.
   */
  private Provider<Context> contextProvider;

  private Provider<Resources> resourcesProvider;

  /**
   * Assigned PrefManagerFactory.getInstance() with no DoubleCheck around it, so whether every
   * get() yields one PrefManager is up to that factory. Many providers and view-model factories
   * below read it, often several times in one call.
   */
  private Provider<PrefManager> prefManagerProvider;

  /**
   * Like the preferences, this is assigned a factory instance without DoubleCheck. The config
   * source, setting sources, profile onboarding, join steps and location input all read it.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<FirebaseMessaging> firebaseMessagingProvider;

  /**
   * The builder from which every remote interface in this file is made, through createMoshi,
   * createGson or a module's provide method. It is DoubleCheck-wrapped in initialize(), so all of
   * them share one builder. Any factory that receives this provider as an argument must be created
   * after it is assigned.
   */
  private Provider<GlamApiBuilder> glamApiBuilderProvider;

  /**
   * One database per component, built from contextProvider on its first get. The currency,
   * country, rating, report, blocking, like, purchase, chat and identification sources all receive
   * this same instance.
   */
  private Provider<GlamDatabase> glamDatabaseProvider;

  private Provider<LoginDataSource> loginDataSourceProvider;

  private Provider<UserDataSource> userDataSourceProvider;

  /**
   * Filled by the service module's generated factory, without DoubleCheck. Within this file only
   * the splash view-model factory reads it.
   */
  private Provider<ServiceDataSource> serviceDataSourceProvider;

  private Provider<ConstantDataSource> constantDataSourceProvider;

  private Provider<GeoLocationDataSource> geoLocationDataSourceProvider;

  private Provider<IpLocationDataSource> ipLocationDataSourceProvider;

  /**
   * Many view-model factories below read the feature repository. Its first get also builds the IP
   * location chain, which pulls in constants, geolocation and preferences.
   */
  private Provider<FeatureRepository> featureRepositoryProvider;

  private Provider<ConfigDataSource> configDataSourceProvider;

  private Provider<CountryStore> countryStoreProvider;

  /**
   * Built through UserRepositoryProvider on a user API provider, without DoubleCheck. GlamApp
   * holds it as a Lazy, and the splash screen's session field gets the result of its own get()
   * call.
   */
  private Provider<NetworkTestUtil> networkTestUtilProvider;

  /**
   * Its DoubleCheck lambda reads seven other providers on first get, including the config, user,
   * notification, purchase and authorization sources. Whichever comes first, GlamApp's Lazy or the
   * splash view-model factory, builds that whole chain.
   */
  private Provider<IdentificationManager> identificationManagerProvider;

  // Providers of the data layer that GlamApp and the lines above need, built from their modules.
  private Provider<app.country2.CountryRepository> countryLocalSourceProvider;

  /**
   * Filled from IdentificationModule.provideIdentificationRepository. The login, identification
   * and force-phone-register screens and the identification manager all read this one cached
   * instance.
   */
  private Provider<app.authorization.AuthorizationRepository2> authorizationRepository2Provider;

  private Provider<app.notification.model.NotificationRepository> notificationRepositoryProvider;

  private Provider<com.jallelor.cupist.data.source.authorization.AuthorizationDataSource> authorizationDataSourceProvider;

  private Provider<app.purchase.PurchaseRepository> purchaseRepositoryProvider;

  /**
   * One AuthorizationApi for the component. The authorization data source and the identification
   * repository both call get() on this provider, so they share it.
   */
  private Provider<app.login2.AuthorizationApi> authorizationApiProvider;

  /**
   * Not cached: each get() asks the application context for the notification service again and
   * casts the result.
   */
  private Provider<android.app.NotificationManager> notificationManagerProvider;

  /**
   * Each get() calls NotificationManagerCompat.from on the application context again. The
   * notification handler calls from() itself rather than using this provider.
   */
  private Provider<androidx.core.app.NotificationManagerCompat> notificationManagerCompatProvider;

  /**
   * Implemented by CurrencyRepository. The statistics manager, GlamApp and the main screen's
   * view-model factory take it.
   */
  private Provider<app.currency.CurrencyConverter> currencyConverterProvider;

  private Provider<com.jallelor.cupist.user.data.remote.UserApi> userApiProvider;

  /**
   * Built by the statistics module's PrefsRepositoryFactory from features and preferences. The
   * statistics manager and the statistics callback share this one tracker.
   */
  private Provider<app.analytics.SelveDexTracker> selveDexTrackerProvider;

  private Provider<app.statistics.StatisticsManager> statisticsManagerProvider;

  /**
   * One ProfileRepository for the component. A large share of the screen factories take it, and
   * GlamApp gets it as a Lazy.
   */
  private Provider<com.jallelor.cupist.profile.data.ProfileDataSource> profileDataSourceProvider;

  /**
   * The statistics callback takes ten inputs, among them the profile, notification and
   * authorization sources, so its first get builds a large part of the graph. The gem store, like
   * source, chat data, join steps, photo screens and React package all read it.
   */
  private Provider<com.jallelor.cupist.statistics.data.StatisticsCallback> statisticsCallbackProvider;

  /**
   * One store source for the component, read by the purchase and gem stores, the store screens,
   * like managers, boost screens and the Station view models.
   */
  private Provider<com.jallelor.cupist.store.data.source.StoreDataSource> storeDataSourceProvider;

  // timeDataSourceProvider is declared in the store section, which reads it; it is set here.

  private Provider<gem.store.GemStore<store.StoreItem>> gemStoreProvider;

  private Provider<purchase.PurchaseItemsImpl> purchaseItemsProvider;

  private Provider<purchase.PurchaseManager2> purchaseManagerProvider;

  /**
   * One badge repository, shared by GlamApp, the notification handler, the main screen's factory
   * and the Station tab.
   */
  private Provider<badge.source.BadgeRepository> badgeRepositoryProvider;

  private Provider<review.ReviewRepository> reviewRepositoryProvider;

  /**
   * One nearby repository, read by GlamApp, the matching factory, the nearby view models and the
   * profile factory.
   */
  private Provider<app.nearby.repository.NearbyRepository> nearbyRepositoryProvider;

  // ============================================================================================
  // Screens of the start (splash)
  // ============================================================================================
  private Provider<SplashActivitySubcomponent.Builder> splashActivitySubcomponentFactoryProvider;

  // Main screen, matching and home
  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentFactoryProvider;

  /**
   * One boost repository, read by the matching factory and every boost view-model factory.
   */
  private Provider<app.boost.BoostRepository> boostRepositoryProvider;

  /**
   * One like source for the component. Every like dialog provider and like manager built per
   * activity below wraps this same source.
   */
  private Provider<com.jallelor.cupist.like.data.source.LikeDataSource> likeDataSourceProvider;

  private Provider<BoostDialogActivitySubcomponent.Builder> boostDialogActivitySubcomponentFactoryProvider;

  private Provider<BoostResultActivitySubcomponent.Builder> boostResultActivitySubcomponentFactoryProvider;

  private Provider<MyRatingActivitySubcomponent.Builder> myRatingActivitySubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<boost.dialog.ProfileBoostDialogFragment>> profileBoostDialogFragmentInjectorFactoryProvider;

  private Provider<app.boost.di.BoostResultSubcomponent.Builder> boostResultFragmentSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<home.HomeFragment>> homeFragmentInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<matching.HomeMatchingFragment>> homeMatchingFragmentInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<status.NearbyFragment>> nearbyFragmentInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<status.StatusDialogFragment>> statusDialogFragmentInjectorFactoryProvider;

  private Provider<app.like.LikeActivitySubcomponent.Builder> selroViaMessageDialogSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<com.jallelor.cupist.matching.target.TargetMatchingActivity>> targetMatchingActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<com.jallelor.cupist.matching.target.TargetMatchingFragment>> targetMatchingFragmentInjectorFactoryProvider;

  private Provider<app.di.injectors.ActivitySubcomponent.ActivitySubcomponentBuilder> ratingFragmentSubcomponentFactoryProvider;

  // React Native bridge, web pages
  Provider<react.ReactPackage2> reactPackage2Provider;

  /**
   * Built from reactPackage2Provider on first get. GlamApp receives it as a Lazy, so the React
   * host is only created when the app first asks for it.
   */
  Provider<ReactNativeHost> reactNativeHostProvider;

  /**
   * Like every screen provider, this returns an injector factory whose injector runs only when the
   * screen is injected.
   */
  private Provider<ReactActivitySubcomponent.Builder> reactActivitySubcomponentFactoryProvider;

  private Provider<WebViewTargetActivitySubcomponent.Builder> webViewTargetActivitySubcomponentFactoryProvider;

  // jb (profile editor, photo crop)
  private Provider<AndroidInjector.Factory<com.jallelor.cupist.profile.edit.ProfileEditActivity>> profileEditActivityInjectorFactoryProvider;

  /**
   * The photo crop screen, like the profile editor above it, receives only the base activity
   * members.
   */
  private Provider<AndroidInjector.Factory<com.jallelor.cupist.ui.photoCrop.PhotoCropActivity>> photoCropActivityInjectorFactoryProvider;

  /**
   * Java runs the field initializers before this body, so the providers that later sections
   * declare with initializers already exist when initialize() assigns the core ones.
   */
  private AppComponentImpl(GlamApp glamApp) {
    this.glamApp = glamApp;
    // The providers assigned by field initializers read core fields only inside their lambdas.
    // Their first get comes after construction, once every core field is set.
    initialize(glamApp);
  }

  /**
   * The entry point. factory().create(app) null-checks the app and returns a wired component.
   * Injecting GlamApp is a separate inject call on that result.
   */
  public static AndroidInjector.Factory<GlamApp> factory() {
    return new Factory();
  }

  /**
   * Order matters where a generated factory's create(...) takes a Provider argument. That call
   * stores the field's current value, so the provider it names must already be assigned above it,
   * as glamApiBuilderProvider is before every API factory. Lambdas given to DoubleCheck read
   * fields only when first asked, so they may name providers assigned further down. The unchecked
   * warning comes from the raw Provider casts, such as the country DAO's.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final GlamApp glamApp) {
    // core
    this.glamAppProvider = InstanceFactory.create(glamApp);
    // ContextFactory and ResourcesFactory both take glamAppProvider, which therefore has to be
    // assigned first. Neither result is DoubleCheck-wrapped.
    this.contextProvider = ContextFactory.create(glamAppProvider);
    this.resourcesProvider = ResourcesFactory.create(glamAppProvider);
    this.prefManagerProvider = PrefManagerFactory.getInstance();
    this.dataManagerProvider = DataManagerFactory.getInstance();
    this.firebaseMessagingProvider = FirebaseMessagingFactory.getInstance();
    // DoubleCheck builds the wrapped object on the first get(), under a lock, and returns that
    // same instance afterwards. Every DoubleCheck in this file behaves this way.
    this.glamApiBuilderProvider = DoubleCheck.provider(GlamApiBuilderFactory.getInstance());
    // GlamDatabaseFactory keeps the context provider it is given, so contextProvider must be
    // assigned before this line.
    this.glamDatabaseProvider = DoubleCheck.provider(GlamDatabaseFactory.create(contextProvider));
    this.loginDataSourceProvider = LoginDataSourceFactory.getInstance();
    this.userDataSourceProvider = UserDataSourceFactory.getInstance();
    // A fresh ServiceRepositoryModule feeds the generated factory. The component does not cache
    // the result.
    this.serviceDataSourceProvider = ServiceRepositoryModule_ProvideServiceDataSourceFactory.create(new ServiceRepositoryModule());
    // Constants are cached once and read by the IP location source, the statistics callback, the
    // React package, the chat data and the sign-in and phone verification repositories.
    this.constantDataSourceProvider = DoubleCheck.provider(ConstantDataSourceFactory.create(new ConstantDataModule(), contextProvider));
    // One GeoLocationModule instance serves both the API factory and the data-source factory built
    // on it, so the geolocation API comes from the shared builder.
    GeoLocationModule geoLocationModule = new GeoLocationModule();
    this.geoLocationDataSourceProvider = DoubleCheck.provider(GeoLocationDataSourceFactory.create(geoLocationModule,
        GlamApiFactory.create(geoLocationModule, glamApiBuilderProvider)));
    // The IP location source combines two API services, constants, geolocation and preferences.
    // The constants and geolocation providers are passed as objects, so both must be assigned
    // before this line.
    IpLocationModule ipLocationModule = new IpLocationModule();
    this.ipLocationDataSourceProvider = DoubleCheck.provider(IpLocationDataSourceFactory.create(ipLocationModule, contextProvider,
        AltApiServiceFactory.create(ipLocationModule, glamApiBuilderProvider), ApiServiceFactory.create(ipLocationModule, glamApiBuilderProvider),
        constantDataSourceProvider, geoLocationDataSourceProvider, prefManagerProvider));
    // The feature repository takes Firebase Messaging and the IP location provider, so its first
    // get also builds the IP location chain.
    FeatureModule featureModule = new FeatureModule();
    this.featureRepositoryProvider = DoubleCheck.provider(RepositoryFactory.create(featureModule,
        DataApiFactory.create(featureModule, glamApiBuilderProvider), prefManagerProvider, firebaseMessagingProvider,
        ipLocationDataSourceProvider));
    // The config source takes featureRepositoryProvider as an argument, so the feature repository
    // must be assigned first. The config source's first get then builds the feature and IP
    // location chain as well.
    ApiModule apiModule = new ApiModule();
    this.configDataSourceProvider = DoubleCheck.provider(ConfigDataSourceFactory.create(apiModule,
        GlamApiServiceFactory.create(apiModule, glamApiBuilderProvider), prefManagerProvider, dataManagerProvider,
        featureRepositoryProvider));
    // The countries are kept in the database's setting DAO (SettingDao extends the country store).
    this.countryLocalSourceProvider = (Provider) DoubleCheck.provider(app.di2.DaoFactory.create(glamDatabaseProvider));
    // AuthorizationModule, the notification and currency repositories have no generated factory in
    // the tree: the component calls the modules and constructors.
    final app.login2.AuthorizationModule authorizationModule = new app.login2.AuthorizationModule();
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so this
    // provider never caches a null. The data source below reads the API through
    // authorizationApiProvider.get(), so it shares this one instance.
    this.authorizationApiProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        authorizationModule.provideAuthorizationApi(glamApiBuilderProvider.get())));
    // Built from the application context, the shared API and preferences on first get. GlamApp,
    // the statistics callback, the identification manager, the store view models, the join steps
    // and the settings screen all read it.
    this.authorizationDataSourceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        authorizationModule.provideAuthorizationDataSource(contextProvider.get(), authorizationApiProvider.get(),
            prefManagerProvider.get())));
    this.notificationManagerProvider = () -> (android.app.NotificationManager) contextProvider.get()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    this.notificationManagerCompatProvider = () -> androidx.core.app.NotificationManagerCompat.from(contextProvider.get());
    // This MyPageDataModule instance is used only to build the MyPage API for the notification
    // repository. The My Page fragment creates its own module again when it is injected.
    final app.di.factory.MyPageDataModule myPageDataModule = new app.di.factory.MyPageDataModule();
    // The push-info API is created straight from the builder with createMoshi. The two
    // notification managers are read at the repository's first get and passed in.
    this.notificationRepositoryProvider = DoubleCheck.provider(() -> new app.notification.model.NotificationRepositoryImpl(
        notificationManagerProvider.get(), notificationManagerCompatProvider.get(),
        myPageDataModule.provideMyPageApi(glamApiBuilderProvider.get()),
        glamApiBuilderProvider.get().createMoshi(app.di3.PushInfoApi.class), prefManagerProvider.get()));
    // Reads glamDatabaseProvider inside the lambda, so the currency repository does not force the
    // database until the currency repository's own first get.
    this.currencyConverterProvider = DoubleCheck.provider(() -> new app.currency.CurrencyRepository(
        glamApiBuilderProvider.get().createMoshi(currency.CurrencyApi.class), glamDatabaseProvider.get(),
        prefManagerProvider.get()));
    // RepositoryModule has no generated factory in the tree: the component calls the module.
    final RepositoryModule repositoryModule = new RepositoryModule();
    // RepositoryModule builds the country repository from a remote API it creates inside the
    // lambda, plus the country DAO. GlamApp, the splash navigator, the profile factory and the
    // phone screens read this one store.
    this.countryStoreProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        repositoryModule.provideRepository(repositoryModule.provideRemoteApi(glamApiBuilderProvider.get()),
            countryLocalSourceProvider.get())));
    NetworkModule networkModule = new NetworkModule();
    // Neither provider here is DoubleCheck-wrapped. UserApiProvider wraps the builder provider,
    // and UserRepositoryProvider turns that into the NetworkTestUtil that GlamApp and the splash
    // screen receive.
    this.networkTestUtilProvider = UserRepositoryProvider.create(networkModule, UserApiProvider.create(networkModule, glamApiBuilderProvider));
    // profile, statistics, store, time and purchase: their modules have no generated factory in the tree
    // (or one for a module of another name), so the component calls the modules.
    final user2.UserApiModule userApiModule = new user2.UserApiModule();
    // The user API is built once, on first get. The profile repository, the identification
    // repository and both matching data source builders take it.
    this.userApiProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        userApiModule.provideUserApi(glamApiBuilderProvider.get())));
    // What app.profile.DataModule's provideProfileRepository and provideLegacyApi build, written out: the
    // module also provides the profile screens' objects, which are not the app component's.
    this.profileDataSourceProvider = DoubleCheck.provider(() -> new com.jallelor.cupist.profile.data.ProfileRepository(
        prefManagerProvider.get(), userApiProvider.get(),
        glamApiBuilderProvider.get().createGson(com.jallelor.cupist.data.remote.api.glam.GlamApiUser.class),
        app.di2.AppModule.Companion.provideRequestHelper(), app.di2.GeocoderFactory.create(contextProvider).get()));
    // One StatisticsModule instance serves the three statistics factories below. Each factory is
    // given provider objects, so selveDexTrackerProvider must be assigned before the manager and
    // callback that take it.
    final app.statistics.StatisticsModule statisticsModule = new app.statistics.StatisticsModule();
    this.selveDexTrackerProvider = DoubleCheck.provider(app.statistics.PrefsRepositoryFactory.create(statisticsModule,
        featureRepositoryProvider, prefManagerProvider));
    // The statistics manager combines the context, the currency converter and the tracker. The
    // callback below and the React package take it.
    this.statisticsManagerProvider = DoubleCheck.provider(app.statistics.StatisticsDataSourceFactory.create(statisticsModule,
        contextProvider, currencyConverterProvider, selveDexTrackerProvider));
    // The callback's local API factory is created here from the shared builder provider. Each of
    // the ten providers the callback takes is assigned above this line.
    this.statisticsCallbackProvider = DoubleCheck.provider(app.statistics.StatisticsRepositoryFactory.create(statisticsModule,
        contextProvider, app.statistics.LocalApiFactory.create(statisticsModule, glamApiBuilderProvider),
        statisticsManagerProvider, selveDexTrackerProvider, prefManagerProvider, profileDataSourceProvider,
        constantDataSourceProvider, notificationRepositoryProvider, authorizationDataSourceProvider, featureRepositoryProvider));
    // createResourceStore runs inside this lambda and again in storeBannerProvider. The store
    // repository and the store screens' banner provider therefore hold separate resource stores
    // built from the same resources and features.
    final app.di.store.StoreDataModule storeDataModule = new app.di.store.StoreDataModule();
    this.storeDataSourceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        storeDataModule.provideStoreRepository(storeDataModule.createResourceStore(resourcesProvider.get(), featureRepositoryProvider.get()),
            storeDataModule.provideStoreApi(glamApiBuilderProvider.get()), storeDataModule.provideGlamStoreApi(glamApiBuilderProvider.get()),
            storeDataModule.provideFreeStoreApi(glamApiBuilderProvider.get()), profileDataSourceProvider.get())));
    final app.di.time.TimeModule timeModule = new app.di.time.TimeModule();
    // timeDataSourceProvider has no field initializer, so it stays null until this line runs.
    // Every reader calls get() at injection time, after construction has finished.
    this.timeDataSourceProvider = DoubleCheck.provider(app.di.time.TimeDataSourceFactory.create(timeModule,
        app.di.time.RemoteApiFactory.create(timeModule, glamApiBuilderProvider), prefManagerProvider));
    final purchase.PurchaseModule purchaseModule = new purchase.PurchaseModule();
    // Built on the database and the store source. The gem store and the purchase helper below
    // share this one purchase repository.
    this.purchaseRepositoryProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        purchaseModule.providePurchaseRepository(glamDatabaseProvider.get(), storeDataSourceProvider.get())));
    // The gem store reads six sources on first get, statistics included. The purchase manager
    // below is its only reader in this file, so the manager's first get is what builds it.
    this.gemStoreProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        purchaseModule.provideGemStore(contextProvider.get(), resourcesProvider.get(), storeDataSourceProvider.get(),
            purchaseRepositoryProvider.get(), profileDataSourceProvider.get(), statisticsCallbackProvider.get())));
    // The purchase helper and the purchase manager are separate DoubleCheck singletons, and
    // GlamApp receives both only as Lazy handles.
    this.purchaseItemsProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        purchaseModule.providePurchaseHelper(contextProvider.get(), purchaseRepositoryProvider.get())));
    this.purchaseManagerProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        purchaseModule.providePurchaseManager(contextProvider.get(), gemStoreProvider.get())));
    final app.badge.BadgeModule badgeModule = new app.badge.BadgeModule();
    // The badge API is built inside the lambda from the shared builder. GlamApp, the notification
    // handler, the main screen's factory and the Station tab all read this one repository.
    this.badgeRepositoryProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        badgeModule.provideBadgeRepository(badgeModule.provideBadgeApi(glamApiBuilderProvider.get()),
            profileDataSourceProvider.get(), prefManagerProvider.get())));
    final app.di.settings.FeatureRepositoryModule featureRepositoryModule = new app.di.settings.FeatureRepositoryModule();
    // Wraps preferences and the feature repository. GlamApp, the main screen's factory and
    // FeedbackFixActivity read this one instance.
    this.reviewRepositoryProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        featureRepositoryModule.createFeatureRepository(prefManagerProvider.get(), featureRepositoryProvider.get())));
    final app.di.factory2.NearbyModule nearbyModule = new app.di.factory2.NearbyModule();
    // The introduce API goes in as a lambda provider that calls createMoshi on every get(), unlike
    // the cached providers around it. The API factory and preferences go in as provider objects.
    this.nearbyRepositoryProvider = DoubleCheck.provider(app.di.factory2.RepositoryFactory.create(nearbyModule,
        app.di.factory2.GlamApiServiceFactory.create(nearbyModule, glamApiBuilderProvider),
        () -> glamApiBuilderProvider.get().createMoshi(app.matching.di.IntroduceApi.class), prefManagerProvider));
    // sign-in: IdentificationModule is the module the app.di.providers factories name ProviderComponent.
    final app.di.providers.IdentificationModule identificationModule = new app.di.providers.IdentificationModule();
    // One IdentificationModule instance builds the identification and gateway APIs inside the
    // lambda. Both are therefore created once, together with the repository, which also takes the
    // cached authorization API, user API, statistics, database, data manager and preferences.
    this.authorizationRepository2Provider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        identificationModule.provideIdentificationRepository(identificationModule.provideIdentificationApi(glamApiBuilderProvider.get()),
            authorizationApiProvider.get(), identificationModule.provideGatewayApi(glamApiBuilderProvider.get()), userApiProvider.get(),
            statisticsCallbackProvider.get(), glamDatabaseProvider.get(), dataManagerProvider.get(), prefManagerProvider.get())));
    // The identification manager is built on that repository and six more cached sources. GlamApp,
    // the splash factory, the login fragment and the identification fragment all get this
    // instance.
    this.identificationManagerProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
        identificationModule.provideIdentificationManager(authorizationRepository2Provider.get(), configDataSourceProvider.get(),
            userDataSourceProvider.get(), notificationRepositoryProvider.get(), featureRepositoryProvider.get(),
            authorizationDataSourceProvider.get(), purchaseRepositoryProvider.get())));

    // start (splash)
    this.splashActivitySubcomponentFactoryProvider = () -> new SplashActivitySubcomponentFactory(appComponentImpl);

    // Main screen, matching and home
    this.mainActivitySubcomponentFactoryProvider = () -> new MainActivitySubcomponentFactory(appComponentImpl);
    // This BoostModule is created once, while initialize() runs. The boost view-model factory
    // makes a second module per call, only for its resource store.
    final app.factories.BoostModule boostModule = new app.factories.BoostModule();
    this.boostRepositoryProvider = DoubleCheck.provider(() -> boostModule.provideBoostRepository(boostModule.provideBoostApi(glamApiBuilderProvider.get())));
    // glamCache is created once, here, and captured by the like-source lambda, so the cached like
    // source holds this one cache. It is a different object from the one settingsGlamCacheProvider
    // returns.
    final app.like.LikeModule likeModule = new app.like.LikeModule();
    final app.relateduser.cache.GlamCache glamCache = new app.relateduser.cache.GlamCache();
    // The like source takes two like APIs, the database, that cache, preferences, resources and
    // the statistics callback, all on its first get.
    this.likeDataSourceProvider = DoubleCheck.provider(() -> likeModule.provideLikeDataSource(likeModule.provideLikeApi(glamApiBuilderProvider.get()),
        likeModule.provideGlamLikeApi(glamApiBuilderProvider.get()), glamDatabaseProvider.get(), glamCache, prefManagerProvider.get(),
        resourcesProvider.get(), statisticsCallbackProvider.get()));
    // The nested lambdas are provider, factory and injector. get() returns a factory, create(arg0)
    // ignores its argument and returns an injector, and inject(instance) runs the body on the
    // screen passed in then. Here the base members go in first, then a boost view-model factory
    // built for this activity.
    this.boostDialogActivitySubcomponentFactoryProvider = () -> arg0 -> instance -> {
      injectBaseActivity2(appComponentImpl, instance);
      boost.dialog.BoostDialogActivityInjector.injectPresenter(instance, appComponentImpl.boostViewModelFactory(instance));
    };
    // The boost result activity and the target matching activity need only the base members, set
    // through the BaseActivity2 variant.
    this.boostResultActivitySubcomponentFactoryProvider = () -> arg0 -> instance -> injectBaseActivity2(appComponentImpl, instance);
    // Delegates to injectMyRatingActivity, which also binds the activity's layout.
    this.myRatingActivitySubcomponentFactoryProvider = () -> arg0 -> instance -> appComponentImpl.injectMyRatingActivity(instance);
    // The boost view-model factory is built on the fragment's host, so the like dialogs it creates
    // belong to that activity. requireActivity throws an IllegalStateException if the fragment is
    // not attached when injected.
    this.profileBoostDialogFragmentInjectorFactoryProvider = () -> arg0 -> instance -> {
      instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
      instance.viewModelFactory = appComponentImpl.boostViewModelFactory(instance.requireActivity());
      // Glide.with(instance) ties this loader's requests to the fragment's lifecycle, unlike the
      // loaders built on glamApp or the application context.
      instance.imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
    };
    // The boost result fragment gets the same three members as the profile boost dialog, each one
    // built anew.
    this.boostResultFragmentSubcomponentFactoryProvider = () -> arg0 -> instance -> {
      instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
      instance.viewModelFactory = appComponentImpl.boostViewModelFactory(instance.requireActivity());
      instance.imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
    };
    this.homeFragmentInjectorFactoryProvider = () -> arg0 -> instance -> {
      instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
      // A new HomeViewModelFactory per injection. The setting source inside it also comes fresh
      // from matchingSettingDataSource(), while the feature, profile and preference sources are
      // the cached ones.
      home.HomeFragmentMembersInjector.injectMembers(instance, new home.HomeViewModelModule.HomeViewModelFactory(
          featureRepositoryProvider.get(), appComponentImpl.matchingSettingDataSource(), profileDataSourceProvider.get(), prefManagerProvider.get()));
    };
    this.homeMatchingFragmentInjectorFactoryProvider = () -> arg0 -> instance -> {
      instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
      // The host must be an AppCompatActivity, or this cast throws. The like manager and the
      // matching factory are built for that activity.
      androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) instance.requireActivity();
      home.ui.matching.ProfileFragmentInjector.injectRepository(instance, new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance)));
      // The matching factory takes thirteen arguments. reactPackage2Provider is only assigned
      // further down in initialize(), which works because this body runs at injection time, after
      // construction.
      home.ui.matching.ProfileFragmentInjector.injectFactory(instance, new app.matching.di.MatchingViewModelModule().createFactory(activity,
          appComponentImpl.matchingDataSource(), profileDataSourceProvider.get(), appComponentImpl.matchingSettingDataSource(), prefManagerProvider.get(),
          appComponentImpl.matchingLikeManager(activity), storeDataSourceProvider.get(), appComponentImpl.stationRepositoryProvider.get(),
          nearbyRepositoryProvider.get(), featureRepositoryProvider.get(), notificationRepositoryProvider.get(), boostRepositoryProvider.get(),
          reactPackage2Provider.get()));
    };
    this.nearbyFragmentInjectorFactoryProvider = () -> arg0 -> instance -> {
      instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
      // The nearby page and the status dialog each build their own factory on their host, and each
      // factory gets its own like manager and report source.
      instance.viewModelFactory = appComponentImpl.matchingNearbyViewModelFactory((androidx.appcompat.app.AppCompatActivity) instance.requireActivity());
      instance.imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
    };
    this.statusDialogFragmentInjectorFactoryProvider = () -> arg0 -> instance -> {
      instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
      instance.viewModelFactory = appComponentImpl.matchingNearbyViewModelFactory((androidx.appcompat.app.AppCompatActivity) instance.requireActivity());
    };
    // The like-profile dialog gets the cached like and profile sources directly, with no
    // view-model factory in between.
    this.selroViaMessageDialogSubcomponentFactoryProvider = () -> arg0 -> instance -> {
      instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
      app.selroVia.dialogs.LikeProfileMembersInjector.injectCache(instance, new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance)));
      app.selroVia.dialogs.LikeProfileMembersInjector.injectLikeSource(instance, likeDataSourceProvider.get());
      app.selroVia.dialogs.LikeProfileMembersInjector.injectProfileSource(instance, profileDataSourceProvider.get());
    };
    this.targetMatchingActivityInjectorFactoryProvider = () -> arg0 -> instance -> injectBaseActivity2(appComponentImpl, instance);
    this.targetMatchingFragmentInjectorFactoryProvider = () -> arg0 -> instance -> {
      instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
      app.matching.TargetMatchingFragmentMembersInjector.injectPresenter(instance, new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance)));
      // The target matching factory takes a matching data source that matchingDataSource() builds
      // fresh for this injection.
      app.matching.TargetMatchingFragmentMembersInjector.injectListener(instance, new app.matching.TargetMatchingViewModelProvider().createFactory(
          appComponentImpl.matchingDataSource(), profileDataSourceProvider.get(), prefManagerProvider.get(), featureRepositoryProvider.get()));
    };
    // the Discovery tab: rates the photos of the rating candidates
    this.ratingFragmentSubcomponentFactoryProvider = () -> arg0 -> instance -> {
      instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
      // The rating module, API and data source are built per injection. The rating fragment
      // therefore gets its own rating source, while the database and preferences come from the
      // cache.
      app.di.rating.RatingModule ratingModule = new app.di.rating.RatingModule();
      // A fresh TimeModule's remote API is created and read at once with get(). MyRatingActivity,
      // the profile factory and the Station factory build their rating sources the same way.
      com.jallelor.cupist.rating.data.RatingDataSource ratings = ratingModule.provideRatingDataSource(glamDatabaseProvider.get(),
          ratingModule.provideRatingApi(glamApiBuilderProvider.get()),
          app.di.time.RemoteApiFactory.create(new app.di.time.TimeModule(), glamApiBuilderProvider).get(), prefManagerProvider.get());
      app.di.injectors.FieldInjectors.injectUser(instance, new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance)));
      // The subcomponent builder gets the rating source from the lines above, together with a
      // fresh setting source and the cached resources, features, profile, preferences and React
      // package.
      app.di.injectors.FieldInjectors.injectSubcomponentBuilder(instance, app.di.injectors.SubcomponentBuilderFactory.provideSubcomponentBuilder(
          new app.di.injectors.ViewModelFactoryProvider(), resourcesProvider.get(), ratings, featureRepositoryProvider.get(),
          appComponentImpl.matchingSettingDataSource(), profileDataSourceProvider.get(), prefManagerProvider.get(), reactPackage2Provider.get()));
    };

    // React Native bridge, web pages
    final app.di.factory3.AppModule reactModule = new app.di.factory3.AppModule();
    // glamApp goes in as an inline provider. The React package reads preferences, features,
    // profile, constants and both statistics providers, all of them assigned earlier in
    // initialize().
    this.reactPackage2Provider = DoubleCheck.provider(app.di.factory3.RepositoryFactory.create(reactModule, () -> glamApp,
        prefManagerProvider, featureRepositoryProvider, profileDataSourceProvider, constantDataSourceProvider,
        statisticsCallbackProvider, statisticsManagerProvider));
    // The host takes the package provider, so building the host first builds the shared React
    // package.
    this.reactNativeHostProvider = DoubleCheck.provider(app.di.factory3.ReactNativeHostFactory.create(
        reactModule, () -> glamApp, reactPackage2Provider));
    // The React and web-view activities, like the profile editor and photo crop, need only the
    // base activity members.
    this.reactActivitySubcomponentFactoryProvider = () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);
    this.webViewTargetActivitySubcomponentFactoryProvider = () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);

    // jb (profile editor, photo crop)
    this.profileEditActivityInjectorFactoryProvider = () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);
    this.photoCropActivityInjectorFactoryProvider = () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);
  }

  /**
   * Called from dispatchingAndroidInjectorOfObject(), so the whole map is rebuilt for each
   * injection; newMapBuilder(1) only sets a starting size. Entries are matched against the exact
   * class of the injected object, so a subclass needs its own entry. Several classes share one
   * provider, whose body then branches with instanceof. The raw Provider casts let differently
   * typed fields go into one map.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(1)
        // start (splash)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider)
        // Store
        .put(com.jallelor.cupist.store.StoreActivity.class, (Provider) storeActivitySubcomponentFactoryProvider)
        .put(com.jallelor.cupist.store.ui.history.StoreHistoryActivity.class, (Provider) storeHistoryActivitySubcomponentFactoryProvider)
        .put(com.jallelor.cupist.store.ui.store.StoreFragment.class, (Provider) storeFragmentSubcomponentFactoryProvider)
        .put(com.jallelor.cupist.store.ui.history.StoreHistoryFragment.class, (Provider) storeHistoryFragmentSubcomponentFactoryProvider)
        // Main screen, matching and home
        .put(com.jallelor.cupist.main.MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(com.jallelor.cupist.boost.ui.dialog.BoostDialogActivity.class, (Provider) boostDialogActivitySubcomponentFactoryProvider)
        .put(com.jallelor.cupist.boost.ui.result.BoostResultActivity.class, (Provider) boostResultActivitySubcomponentFactoryProvider)
        .put(com.jallelor.cupist.rating.MyRatingActivity.class, (Provider) myRatingActivitySubcomponentFactoryProvider)
        .put(boost.dialog.ProfileBoostDialogFragment.class, (Provider) profileBoostDialogFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.boost.ui.result.BoostResultFragment.class, (Provider) boostResultFragmentSubcomponentFactoryProvider)
        .put(home.HomeFragment.class, (Provider) homeFragmentInjectorFactoryProvider)
        .put(matching.HomeMatchingFragment.class, (Provider) homeMatchingFragmentInjectorFactoryProvider)
        .put(status.NearbyFragment.class, (Provider) nearbyFragmentInjectorFactoryProvider)
        .put(status.StatusDialogFragment.class, (Provider) statusDialogFragmentInjectorFactoryProvider)
        .put(app.selroVia.dialogs.SelroViaMessageDialog.class, (Provider) selroViaMessageDialogSubcomponentFactoryProvider)
        .put(com.jallelor.cupist.matching.target.TargetMatchingActivity.class, (Provider) targetMatchingActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.matching.target.TargetMatchingFragment.class, (Provider) targetMatchingFragmentInjectorFactoryProvider)
        .put(app.di.injectors.RatingFragment.class, (Provider) ratingFragmentSubcomponentFactoryProvider)
        // React Native bridge, web pages
        .put(com.jallelor.cupist.react.ReactActivity.class, (Provider) reactActivitySubcomponentFactoryProvider)
        .put(com.jallelor.cupist.webview.WebViewTargetActivity.class, (Provider) webViewTargetActivitySubcomponentFactoryProvider)
        // jb (profile editor, photo crop)
        .put(com.jallelor.cupist.profile.edit.ProfileEditActivity.class, (Provider) profileEditActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.photoCrop.PhotoCropActivity.class, (Provider) photoCropActivityInjectorFactoryProvider)
        // Profile, my page, missions
        .put(com.jallelor.cupist.mission.ui.MissionActivity.class, (Provider) missionActivitySubcomponentFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.MissionFragment.class, (Provider) profileMissionFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.basic.MissionProfileBasicActivity.class, (Provider) profileBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.basic.MissionProfileHeightFragment.class, (Provider) profileInputStepInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.basic.MissionProfileBodyFragment.class, (Provider) profileInputStepInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.basic.MissionProfileEducationFragment.class, (Provider) profileInputStepInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.basic.MissionProfileJobFragment.class, (Provider) profileJobStepInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.basic.MissionProfileReligionFragment.class, (Provider) profileInputStepInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.basic.MissionProfileDrinkingFragment.class, (Provider) profileInputStepInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.basic.MissionProfileSmokingFragment.class, (Provider) profileInputStepInjectorFactoryProvider)
        .put(com.jallelor.cupist.profile.UserProfileActivity.class, (Provider) profileBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.profile.UserProfileFragment.class, (Provider) profileUserProfileFragmentInjectorFactoryProvider)
        // The additional mission's host and its three steps
        .put(com.jallelor.cupist.mission.ui.additional.MissionProfileAdditionalActivity.class, (Provider) profileBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.additional.MissionProfileAttractionFragment.class, (Provider) profileAdditionalStepInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.additional.MissionProfileInterestFragment.class, (Provider) profileAdditionalStepInjectorFactoryProvider)
        .put(com.jallelor.cupist.mission.ui.additional.MissionProfileLifeStyleFragment.class, (Provider) profileAdditionalStepInjectorFactoryProvider)
        // The profile dialog
        .put(app.profile.UserProfileDialogFragment.class, (Provider) profileUserProfileDialogInjectorFactoryProvider)
        // My page's profile onboarding inputs, their hosts and fragments
        .put(com.jallelor.cupist.profile.onboarding.AttractionSelectActivity.class, (Provider) profileAttractionSelectActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.profile.onboarding.MessageInputActivity.class, (Provider) profileMessageInputActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.profile.onboarding.ProfileInputActivity.class, (Provider) profileInputActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.profile.onboarding.AttractionSelectFragment.class, (Provider) profileAttractionSelectFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.profile.onboarding.MessageInputFragment.class, (Provider) profileMessageInputFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.profile.onboarding.ProfileInputFragment.class, (Provider) profileInputFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.profile.location.LocationInputActivity.class, (Provider) profileLocationInputActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.profile.location.LocationInputFragment.class, (Provider) profileLocationInputFragmentInjectorFactoryProvider)
        // The My Page tab
        .put(mypage.MyPageFragment.class, (Provider) profileMyPageFragmentInjectorFactoryProvider)
        // Community
        .put(com.jallelor.cupist.community.CommunityActivity.class, (Provider) communityActivitySubcomponentFactoryProvider)
        .put(com.jallelor.cupist.community.ui.single.SingleFragment.class, (Provider) communityFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.community.ui.feed.FeedFragment.class, (Provider) communityFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.community.ui.editor.EditorFragment.class, (Provider) communityFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.community.ui.editor.EditorSettingFragment.class, (Provider) communityFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.community.ui.uplist.UPListFragment.class, (Provider) communityFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.community.ui.hashtag.HashTagFragment.class, (Provider) communityFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.community.ui.hashtag.HashTagFeedFragment.class, (Provider) communityFragmentInjectorFactoryProvider)
        // The hashtag search screen
        .put(com.jallelor.cupist.community.ui.search.SearchFragment.class, (Provider) communityFragmentInjectorFactoryProvider)
        // The user's own posts ("mine")
        .put(com.jallelor.cupist.community.ui.mine.MineFragment.class, (Provider) communityFragmentInjectorFactoryProvider)
        // The editor's gallery and photo editor steps, and the photo screens they show
        .put(com.jallelor.cupist.community.ui.editor.GalleryFragment.class, (Provider) galleryInjectorFactoryProvider)
        .put(com.jallelor.cupist.community.ui.editor.PhotoEditorFragment.class, (Provider) galleryPhotoEditorInjectorFactoryProvider)
        .put(com.jallelor.cupist.photo.GalleryFragment.class, (Provider) galleryPhotoGalleryInjectorFactoryProvider)
        .put(com.jallelor.cupist.photo.PhotoEditorFragment.class, (Provider) galleryPhotoCropInjectorFactoryProvider)
        // The community tab (MainCommunityFragment) and its appeal page
        .put(com.jallelor.cupist.community.ui.main.MainCommunityFragment.class, (Provider) communityTabInjectorFactoryProvider)
        .put(app.community.appeal.AppealFragment.class, (Provider) communityTabInjectorFactoryProvider)
        // Sign-in and sign-up
        .put(com.jallelor.cupist.authorization.login.LoginActivity.class, (Provider) loginActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.login.identification.FindAccountActivity.class, (Provider) signInFindAccountActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.register.RegisterActivity.class, (Provider) signInBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.register.ui.terms.TermsFragment.class, (Provider) signInTermsFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.authorization.join.JoinActivity.class, (Provider) signInBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.authorization.join.ui.basic.GenderFragment.class, (Provider) signInJoinStepFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.authorization.join.ui.basic.NicknameFragment.class, (Provider) signInJoinStepFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.authorization.join.JoinConfirmActivity.class, (Provider) signInBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.authorization.join.JoinConfirmFragment.class, (Provider) signInJoinConfirmFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.login.identification.LoginIdentificationActivity.class, (Provider) signInBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.login.LoginPermissionActivity.class, (Provider) signInBaseActivityInjectorFactoryProvider)
        // The login screen's fragment
        .put(com.jallelor.cupist.authorization.login.ui.LoginFragment.class, (Provider) loginFragmentInjectorFactoryProvider)
        // The join's birthday step (join_browser's start)
        .put(com.jallelor.cupist.authorization.join.ui.basic.BirthdayFragment.class, (Provider) birthdayFragmentInjectorFactoryProvider)
        // The e-mail step after a phone verification
        .put(com.jallelor.cupist.authorization.identification.ui.IdentificationFragment.class, (Provider) loginIdentificationFragmentInjectorFactoryProvider)
        // The profile photo screens
        .put(com.jallelor.cupist.photo.picture.PictureEditActivity.class, (Provider) signInBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.photo.picture.PictureSelectFragment.class, (Provider) photoPictureFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.photo.picture.PictureEditorFragment.class, (Provider) photoPictureFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.authorization.join.ui.picture.PictureSelectFragment.class, (Provider) photoPictureFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.authorization.join.ui.picture.PictureEditorFragment.class, (Provider) photoPictureFragmentInjectorFactoryProvider)
        // Verification (phone, photo, verification center)
        .put(com.jallelor.cupist.verification.phone.PhoneVerificationActivity.class, (Provider) verificationPhoneVerificationActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.phone.PhoneNumberApplicationFragment.class, (Provider) verificationPhoneFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.phone.CountryListFragment.class, (Provider) verificationPhoneFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.phone.VerificationCodeFragment.class, (Provider) verificationPhoneFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.phone.SuccessFragment.class, (Provider) verificationPhoneFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.phone.FailFragment.class, (Provider) verificationPhoneFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.phone.HelpFragment.class, (Provider) verificationPhoneFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.phone.ForcePhoneRegisterActivity.class, (Provider) verificationForcePhoneRegisterActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.center.VerificationCenterActivity.class, (Provider) verificationBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.center.VerificationCenterFragment.class, (Provider) verificationCenterFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.photo.LorreVikActivity.class, (Provider) verificationBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.photo.ui.landing.LandingFragment.class, (Provider) verificationLorreVikFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.photo.ui.examine.ExamineFragment.class, (Provider) verificationLorreVikFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.photo.ui.decline.DeclineFragment.class, (Provider) verificationLorreVikFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.photo.ui.request.RequestFragment.class, (Provider) verificationLorreVikFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.verification.photo.ui.capture.CaptureFragment.class, (Provider) verificationLorreVikFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.capture.CaptureActivity.class, (Provider) verificationBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.capture.ui.capture.CaptureFragment.class, (Provider) verificationCaptureFragmentInjectorFactoryProvider)
        // Station, notifications, push, chat
        .put(com.jallelor.cupist.service.GlamFirebaseMessagingService.class, (Provider) glamFirebaseMessagingServiceSubcomponentFactoryProvider)
        .put(app.chatlist.viewmodel.ChatRoomListFragment.class, (Provider) chatRoomListFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.station.teldero.TeldeRoActivity.class, (Provider) teldeRoActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.station.teldero.ui.TeldeRoFragment.class, (Provider) teldeRoFragmentInjectorFactoryProvider)
        // The Station tab and its pages, the sent likes
        .put(app.station.main.MainStationFragment.class, (Provider) stationMainStationFragmentInjectorFactoryProvider)
        .put(station.notification.NotificationFragment.class, (Provider) stationNotificationFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.station.sent.BelteNexActivity.class, (Provider) stationBelteNexActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.station.sent.BelteNexFragment.class, (Provider) stationBelteNexFragmentInjectorFactoryProvider)
        .put(app.station.ui.StationFragment.class, (Provider) stationFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.message.ui.regulation.RegulationPhotoActivity.class, (Provider) regulationPhotoActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.message.ui.regulation.RegulationPhotoFragment.class, (Provider) regulationPhotoFragmentInjectorFactoryProvider)
        // Chat room, refund history
        .put(com.jallelor.cupist.chat.room.ChatRoomActivity.class, (Provider) chatRoomActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.malice.MaliceRefundHistoryActivity.class, (Provider) chatBaseActivityInjectorFactoryProvider)
        // Settings, account, blocking, report, invite, help
        .put(com.jallelor.cupist.ui.blocking.BlockingActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.setting.account.AccountActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.contact.ContactActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.feedback.FeedbackActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.feedback.FeedbackFixActivity.class, (Provider) settingsFeedbackFixActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.feedback.FeedbackFunctionActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.feedback.FeedbackGoodActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.feedback.FeedbackGoodActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.cs.CustomerServiceActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.ui.cs.ProgramActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.setting.SettingActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.invite.InviteActivity.class, (Provider) settingsBaseActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.invite.ui.InviteFragment.class, (Provider) settingsInviteFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.setting.SettingFragment.class, (Provider) settingFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.report.ui.dialog.ReportDialogActivity.class, (Provider) settingsReportDialogActivityInjectorFactoryProvider)
        .put(app.di.report.ReportDialogFragment.class, (Provider) settingsReportDialogFragmentInjectorFactoryProvider)
        .put(app.di.report.ReportDialog.class, (Provider) settingsReportDialogInjectorFactoryProvider)
        .put(com.jallelor.cupist.blocking.phone.BlockingPhoneActivity.class, (Provider) settingsBlockingPhoneActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.help.faq.FaqActivity.class, (Provider) settingsFaqActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.businessinfo.BusinessInfoActivity.class, (Provider) settingsBusinessInfoActivityInjectorFactoryProvider)
        .put(com.jallelor.cupist.help.faq.FaqFragment.class, (Provider) settingsFaqFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.businessinfo.BusinessInfoFragment.class, (Provider) settingsBusinessInfoFragmentInjectorFactoryProvider)
        .put(com.jallelor.cupist.feedback.ui.good.FeedbackGoodFragment.class, (Provider) settingsFeedbackGoodFragmentInjectorFactoryProvider)
        .build();
  }

  /**
   * Wraps a freshly built class map and an empty string-keyed map. DispatchingAndroidInjector
   * looks up the injected object's class and throws when that class has no entry.
   */
  DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @Override
  public void inject(GlamApp instance) {
    // Delegates to injectGlamApp and drops its return value.
    injectGlamApp(instance);
  }

  private GlamApp injectGlamApp(GlamApp instance) {
    // The dispatching injector is the only member handed over directly. Each member below is a
    // DoubleCheck.lazy handle, which builds its object on GlamApp's first get() and keeps it; for
    // the DoubleCheck-wrapped providers that is the same instance the screens receive.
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
    GlamAppMembersInjector.injectReactNativeHost(instance, DoubleCheck.lazy(reactNativeHostProvider));
    GlamAppMembersInjector.injectAuthorizationDataSource(instance, DoubleCheck.lazy(authorizationDataSourceProvider));
    GlamAppMembersInjector.injectNotificationRepository(instance, DoubleCheck.lazy(notificationRepositoryProvider));
    // The notification handler, chat data and phone verification providers are field initializers
    // from later sections, so they exist by the time inject runs.
    GlamAppMembersInjector.injectNotificationHandler(instance, DoubleCheck.lazy(notificationHandlerProvider));
    GlamAppMembersInjector.injectCurrencyConverter(instance, DoubleCheck.lazy(currencyConverterProvider));
    GlamAppMembersInjector.injectPurchaseRepository(instance, DoubleCheck.lazy(purchaseRepositoryProvider));
    GlamAppMembersInjector.injectProfileDataSource(instance, DoubleCheck.lazy(profileDataSourceProvider));
    GlamAppMembersInjector.injectStatisticsCallback(instance, DoubleCheck.lazy(statisticsCallbackProvider));
    GlamAppMembersInjector.injectStoreDataSource(instance, DoubleCheck.lazy(storeDataSourceProvider));
    GlamAppMembersInjector.injectPurchaseItems(instance, DoubleCheck.lazy(purchaseItemsProvider));
    GlamAppMembersInjector.injectPurchaseManager(instance, DoubleCheck.lazy(purchaseManagerProvider));
    GlamAppMembersInjector.injectBadgeRepository(instance, DoubleCheck.lazy(badgeRepositoryProvider));
    GlamAppMembersInjector.injectReviewRepository(instance, DoubleCheck.lazy(reviewRepositoryProvider));
    GlamAppMembersInjector.injectNearbyRepository(instance, DoubleCheck.lazy(nearbyRepositoryProvider));
    // The chat data source's first get builds a SendBirdService on constants, config, profile and
    // the notification handler, so GlamApp's first use of it pulls all of those in.
    GlamAppMembersInjector.injectChatDataSource(instance, DoubleCheck.lazy(chatDataSourceProvider));
    GlamAppMembersInjector.injectPhoneVerificationRepository(instance, DoubleCheck.lazy(verificationPhoneVerificationRepositoryProvider));
    // Returns the instance it was given, after setting its members.
    return instance;
  }

  private static final class Factory implements AndroidInjector.Factory<GlamApp> {
    @Override
    public AndroidInjector<GlamApp> create(GlamApp arg0) {
      // A null app is rejected with a NullPointerException before any provider is built.
      Preconditions.checkNotNull(arg0);
      // Construction runs the field initializers and then initialize(). GlamApp is not injected
      // until inject is called on the result.
      return new AppComponentImpl(arg0);
    }
  }

  /**
   * The members every screen's base class (app.base2.BaseActivity) injects.
   */
  private static void injectBaseActivity(AppComponentImpl component, app.base2.BaseActivity instance) {
    // Each activity injected through here gets its own DispatchingAndroidInjector over a newly
    // built map.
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
      // Each create makes a new subcomponent that holds only the component reference.
      return new SplashActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    /**
     * The SplashActivity argument is not stored, because inject is handed the activity again.
     */
    private SplashActivitySubcomponentImpl(AppComponentImpl appComponentImpl, SplashActivity arg0) {
      this.appComponentImpl = appComponentImpl;
    }

    private SplashViewModelFactory.ViewModelFactory viewModelFactory() {
      // A new factory on each call. Reading identificationManagerProvider here makes the splash
      // screen build the sign-in manager chain, unless GlamApp has already done so.
      return AppComponentFactory.provideComponent(new SplashViewModelFactory(), appComponentImpl.resourcesProvider.get(),
          appComponentImpl.loginDataSourceProvider.get(), appComponentImpl.serviceDataSourceProvider.get(),
          appComponentImpl.userDataSourceProvider.get(), appComponentImpl.configDataSourceProvider.get(),
          appComponentImpl.prefManagerProvider.get(), appComponentImpl.featureRepositoryProvider.get(),
          appComponentImpl.identificationManagerProvider.get());
    }

    @Override
    public void inject(SplashActivity arg0) {
      // The base members go in first, then the view-model factory, the country store as navigator
      // and the NetworkTestUtil as session, each read at this moment.
      injectBaseActivity(appComponentImpl, arg0);
      SplashActivityInjector.injectComponent(arg0, viewModelFactory());
      SplashActivityInjector.injectNavigator(arg0, appComponentImpl.countryStoreProvider.get());
      SplashActivityInjector.injectSession(arg0, appComponentImpl.networkTestUtilProvider.get());
    }
  }

  // ============================================================================================
  // Store. Its providers are kept here (lazy: they read the app-wide providers when first
  // asked) so the section stays in one block. It uses the core's storeDataSourceProvider,
  // statisticsCallbackProvider and authorizationDataSourceProvider.
  // ============================================================================================
  private final Provider<app.ui.store.StoreBannerProvider> storeBannerProvider = DoubleCheck.provider(() ->
      new app.di.store.StoreDataModule().createResourceStore(resourcesProvider.get(), featureRepositoryProvider.get()));

  // The time data source (core data layer), which the store reads; initialize() sets it.
  private Provider<com.jallelor.cupist.time.data.source.TimeDataSource> timeDataSourceProvider;

  /**
   * Returns a new factory on each get. The factory holds only the component reference.
   */
  private final Provider<StoreActivitySubcomponent.Builder> storeActivitySubcomponentFactoryProvider =
      () -> new StoreActivitySubcomponentFactory(appComponentImpl);

  private final Provider<StoreHistoryActivitySubcomponent.Builder> storeHistoryActivitySubcomponentFactoryProvider =
      () -> new StoreHistoryActivitySubcomponentFactory(appComponentImpl);

  private final Provider<app.di.store.StoreFragmentSubcomponent.StoreFragmentSubcomponentBuilder> storeFragmentSubcomponentFactoryProvider =
      () -> new StoreFragmentSubcomponentFactory(appComponentImpl);

  private final Provider<app.store.history.StoreHistoryFragmentSubcomponent.Builder> storeHistoryFragmentSubcomponentFactoryProvider =
      () -> new StoreHistoryFragmentSubcomponentFactory(appComponentImpl);

  /** The view-model factory of the store screens (StoreViewModel, StoreHistoryViewModel). */
  private app.di.store.ViewModelFactoryModule.ViewModelFactory storeViewModelFactory() {
    // Built anew on each call, so the store and store history fragments get separate factories.
    // Both sit over the same cached store, authorization, time, statistics, banner, preference and
    // feature sources.
    return app.di.store.StoreFragmentInjectorFactory.provideStoreFragmentInjector(new app.di.store.ViewModelFactoryModule(), resourcesProvider.get(),
        storeDataSourceProvider.get(), authorizationDataSourceProvider.get(), timeDataSourceProvider.get(),
        statisticsCallbackProvider.get(), storeBannerProvider.get(), prefManagerProvider.get(),
        featureRepositoryProvider.get());
  }

  private static final class StoreActivitySubcomponentFactory implements StoreActivitySubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private StoreActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public StoreActivitySubcomponent create(com.jallelor.cupist.store.StoreActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // StoreActivity gets only the dispatching injector, assigned directly rather than through
      // injectBaseActivity.
      return instance -> instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
    }
  }

  private static final class StoreHistoryActivitySubcomponentFactory implements StoreHistoryActivitySubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private StoreHistoryActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public StoreHistoryActivitySubcomponent create(com.jallelor.cupist.store.ui.history.StoreHistoryActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // Passing the instance to injectBaseActivity requires the store history activity to be a
      // BaseActivity subclass.
      return instance -> injectBaseActivity(appComponentImpl, instance);
    }
  }

  private static final class StoreFragmentSubcomponentFactory implements app.di.store.StoreFragmentSubcomponent.StoreFragmentSubcomponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private StoreFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public app.di.store.StoreFragmentSubcomponent create(com.jallelor.cupist.store.ui.store.StoreFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // The store fragment receives the dispatching injector, a fresh store view-model factory and
      // a loader tied to its lifecycle.
      return instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        instance.viewModelFactory = appComponentImpl.storeViewModelFactory();
        instance.imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
      };
    }
  }

  private static final class StoreHistoryFragmentSubcomponentFactory implements app.store.history.StoreHistoryFragmentSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private StoreHistoryFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public app.store.history.StoreHistoryFragmentSubcomponent create(com.jallelor.cupist.store.ui.history.StoreHistoryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The history fragment takes the same kind of factory through its navigator field.
        app.store.history.StoreHistoryFragmentInjector.injectNavigator(instance, appComponentImpl.storeViewModelFactory());
      };
    }
  }

  // ============================================================================================
  // Main screen, matching and home
  // ============================================================================================
  private static final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivitySubcomponent create(com.jallelor.cupist.main.MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // The MainActivity argument is only null-checked, not kept.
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
      // The base members first, then the shared React package as event tracker, an activity-scoped
      // loader and a view-model factory built for this activity.
      injectBaseActivity(appComponentImpl, arg0);
      app.inject.fragments.MainActivityInjectors.injectEventTracker(arg0, appComponentImpl.reactPackage2Provider.get());
      app.inject.fragments.MainActivityInjectors.injectImageLoader(arg0, new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(arg0)));
      app.inject.fragments.MainActivityInjectors.injectViewModelFactory(arg0, appComponentImpl.mainPagerViewModelFactory(arg0));
    }
  }

  /** The main screen's view-model factory (MainActivityViewModel); location and like dialogs belong to the activity. */
  app.inject.fragments.MainPagerViewModelModule.MainPagerViewModelFactory mainPagerViewModelFactory(androidx.appcompat.app.AppCompatActivity activity) {
    app.chat.di.MessageModule messageModule = new app.chat.di.MessageModule();
    // A message module and data source are created per call. The factory also reads the
    // verification and chat providers, which are field initializers declared in later sections.
    return new app.inject.fragments.MainPagerViewModelModule().createFactory(featureRepositoryProvider.get(),
        notificationRepositoryProvider.get(), profileDataSourceProvider.get(), reviewRepositoryProvider.get(),
        messageModule.provideMessageDataSource(messageModule.provideMessageApi(glamApiBuilderProvider.get())),
        badgeRepositoryProvider.get(), new app.di.delegate.LocationProviderFactory().createLocationProvider(activity),
        matchingLikeManager(activity), currencyConverterProvider.get(), statisticsCallbackProvider.get(),
        verificationCenterRepositoryProvider.get(), verificationPhoneVerificationRepositoryProvider.get(),
        chatDataSourceProvider.get(), ipLocationDataSourceProvider.get(), prefManagerProvider.get());
  }

  private static void injectBaseActivity2(AppComponentImpl component, app.base2.BaseActivity2 instance) {
    // The same as injectBaseActivity, for screens whose base class is BaseActivity2.
    instance.androidInjector = component.dispatchingAndroidInjectorOfObject();
  }

  /** The boost screens' view-model factory; the like manager belongs to the activity (its like dialogs). */
  app.factories.ViewModelFactoryHolder.ViewModelFactory boostViewModelFactory(androidx.fragment.app.FragmentActivity activity) {
    // The caller's FragmentActivity must be an AppCompatActivity, or this cast throws.
    androidx.appcompat.app.AppCompatActivity host = (androidx.appcompat.app.AppCompatActivity) activity;
    com.jallelor.cupist.like.data.source.LikeDataSource likes = likeDataSourceProvider.get();
    // The dialog loader is built on glamApp, so its image requests follow the application's
    // lifecycle rather than the activity's.
    app.like.LikeDialogProvider dialogs = app.like.LikeFactory.Companion.createLikeDialogProvider(host,
        new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(glamApp)), likes, profileDataSourceProvider.get());
    com.jallelor.cupist.like.ActivityLikeManager likeManager = app.like.LikeFactory.Companion.createLikeManager(host, dialogs, likes,
        storeDataSourceProvider.get(), prefManagerProvider.get(), profileDataSourceProvider.get());
    // A second BoostModule is created only for its resource store on the app. The factory gets the
    // like manager built just above, so boost screens show like dialogs on their own activity.
    return new app.factories.ViewModelFactoryHolder().createFactory(boostRepositoryProvider.get(),
        new app.factories.BoostModule().provideBoostResourceStore(glamApp), storeDataSourceProvider.get(), profileDataSourceProvider.get(),
        likeManager, prefManagerProvider.get(), featureRepositoryProvider.get());
  }

  /** The like manager of a screen's activity (its like dialogs are the activity's). */
  com.jallelor.cupist.like.ActivityLikeManager matchingLikeManager(androidx.appcompat.app.AppCompatActivity host) {
    // Each call builds a new dialog provider and like manager around the one cached like source.
    // boostViewModelFactory, profileViewModelFactory and stationViewModelFactory repeat these
    // steps inline.
    com.jallelor.cupist.like.data.source.LikeDataSource likes = likeDataSourceProvider.get();
    app.like.LikeDialogProvider dialogs = app.like.LikeFactory.Companion.createLikeDialogProvider(host,
        new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(glamApp)), likes, profileDataSourceProvider.get());
    return app.like.LikeFactory.Companion.createLikeManager(host, dialogs, likes, storeDataSourceProvider.get(), prefManagerProvider.get(),
        profileDataSourceProvider.get());
  }

  /** The introductions (IntroduceApi, LikeApi, UserApi, PreferenceApi), as MatchingModule builds them. */
  com.jallelor.cupist.matching.data.source.MatchingDataSource matchingDataSource() {
    // A fresh module and data source per call. The like and preference APIs come from createMoshi,
    // the introduce API from the module, and the user API is the cached one.
    app.matching.di.MatchingModule matchingModule = new app.matching.di.MatchingModule();
    com.jallelor.cupist.data.remote.GlamApiBuilder apiBuilder = glamApiBuilderProvider.get();
    return matchingModule.provideMatchingDataSource(apiBuilder.createMoshi(app.like.LikeApi.class), matchingModule.provideIntroduceApi(apiBuilder),
        userApiProvider.get(), apiBuilder.createMoshi(api.preference.PreferenceApi.class));
  }

  com.jallelor.cupist.setting.data.source.SettingDataSource matchingSettingDataSource() {
    // A new setting module, API and data source per call, on the cached data manager and
    // preferences.
    app.di.subcomponent.SettingModule settingModule = new app.di.subcomponent.SettingModule();
    return settingModule.provideSettingDataSource(dataManagerProvider.get(), settingModule.provideSettingApi(glamApiBuilderProvider.get()),
        prefManagerProvider.get());
  }

  /** The nearby page's and the status dialog's view models (location from the activity, reports through ReportModule). */
  app.di.factory2.NearbyViewModelFactoryProvider.ViewModelFactory matchingNearbyViewModelFactory(androidx.appcompat.app.AppCompatActivity activity) {
    report.ReportModule reportModule = new report.ReportModule();
    // The report data source is built inside the call from a new ReportModule. The location
    // provider and the like manager are both tied to the given activity.
    return new app.di.factory2.NearbyViewModelFactoryProvider().createFactory(activity,
        new app.di.delegate.LocationProviderFactory().createLocationProvider(activity), nearbyRepositoryProvider.get(), profileDataSourceProvider.get(),
        reportModule.provideReportDataSource(reportModule.provideReportApi(glamApiBuilderProvider.get()), profileDataSourceProvider.get(),
            glamDatabaseProvider.get()),
        matchingLikeManager(activity), app.di2.GeocoderFactory.create(contextProvider).get(), prefManagerProvider.get());
  }

  /** MyRatingActivity: its view models, image loader and the bound layout (RatingActivityBinder sets the content view). */
  void injectMyRatingActivity(com.jallelor.cupist.rating.MyRatingActivity instance) {
    // The base members go in first. Everything below is built for this one activity instance.
    injectBaseActivity2(this, instance);
    final app.di.rating.RatingModule ratingModule = new app.di.rating.RatingModule();
    final app.di.time.TimeModule timeModule = new app.di.time.TimeModule();
    // The rating source is built here from the database, a new rating API, a fresh time API and
    // preferences.
    com.jallelor.cupist.rating.data.RatingDataSource ratings = ratingModule.provideRatingDataSource(glamDatabaseProvider.get(),
        ratingModule.provideRatingApi(glamApiBuilderProvider.get()), app.di.time.RemoteApiFactory.create(timeModule, glamApiBuilderProvider).get(),
        prefManagerProvider.get());
    // RatingViewModelProvider receives the activity along with resources, rating, profile,
    // preferences, statistics and features.
    app.di.rating.RatingViewModel ratingViewModel = new app.di.rating.RatingViewModelProvider().createRatingViewModel(instance,
        resourcesProvider.get(), ratings, profileDataSourceProvider.get(), prefManagerProvider.get(), statisticsCallbackProvider.get(),
        featureRepositoryProvider.get());
    final app.chat.di.MessageModule messageModule = new app.chat.di.MessageModule();
    // ViewModelProvider keys the message view model by class in the activity's store. The
    // anonymous factory runs only while no instance is stored there, so after a configuration
    // change the stored one is returned and this factory goes unused.
    app.chat.di.MessageViewModel messageViewModel = new androidx.lifecycle.ViewModelProvider(instance, new androidx.lifecycle.ViewModelProvider.Factory() {
      @Override
      @SuppressWarnings("unchecked")
      public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
        // create ignores modelClass and always returns a MessageViewModel. The cast holds only
        // because the provider is asked for that class alone.
        return (T) new app.chat.di.MessageViewModel(resourcesProvider.get(),
            messageModule.provideMessageDataSource(messageModule.provideMessageApi(glamApiBuilderProvider.get())),
            profileDataSourceProvider.get(), prefManagerProvider.get());
      }
    }).get(app.chat.di.MessageViewModel.class);
    // This loader is built on glamApp. The bound layout and the activity's user field share it.
    app.common.util.ImageLoader imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(glamApp));
    // The binder receives the same rating view model, message view model and loader that are then
    // set as the activity's controller, prefStore and user, so the layout and the activity share
    // them.
    app.di.rating.RatingActivityInjector.injectPresenter(instance, app.di.rating.RatingActivityBinder.Inflater.bind(instance, ratingViewModel, messageViewModel, imageLoader));
    app.di.rating.RatingActivityInjector.injectController(instance, ratingViewModel);
    app.di.rating.RatingActivityInjector.injectPrefStore(instance, messageViewModel);
    app.di.rating.RatingActivityInjector.injectUser(instance, imageLoader);
  }

  // ============================================================================================
  // Profile, my page, missions. The mission list's host activity; its fragment (MissionFragment)
  // joins once the fragment base class and the view model's dependencies are in the build.
  // ============================================================================================
  private final Provider<MissionActivitySubcomponent.Builder> missionActivitySubcomponentFactoryProvider =
      () -> new MissionActivitySubcomponentFactory(appComponentImpl);

  private static final class MissionActivitySubcomponentFactory implements MissionActivitySubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private MissionActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MissionActivitySubcomponent create(com.jallelor.cupist.mission.ui.MissionActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // The mission list's host needs only the base activity members.
      return instance -> injectBaseActivity(appComponentImpl, instance);
    }
  }

  // The mission list fragment, the basic mission's host and its input steps. The steps
  // share ProfileViewModelProvider's factory (its InputBasicViewModel); the factory is built from the
  // app-wide providers and the modules the other screens use, the like manager for the host activity.
  private final Provider<AndroidInjector.Factory<app.base2.BaseActivity>> profileBaseActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.mission.ui.MissionFragment>> profileMissionFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        api.MissionModule module = new api.MissionModule();
        // A new MissionModule is made per injection, so each mission list gets its own mission
        // repository and API on the shared builder.
        app.mission2.MissionFragmentInjector.injectNavigator(instance, new app.mission2.MissionViewModelFactoryCreator().createFactory(
            appComponentImpl.resourcesProvider.get(), module.provideMissionRepository(module.provideMissionApi(appComponentImpl.glamApiBuilderProvider.get())),
            appComponentImpl.prefManagerProvider.get()));
        // The loader is built on glamApp rather than the fragment.
        app.mission2.MissionFragmentInjector.injectRepository(instance, new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(appComponentImpl.glamApp)));
      };

  private final Provider<AndroidInjector.Factory<app.chatroom.list.ChatListFragment>> profileInputStepInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // Registered for six of the basic mission's steps. Each step gets a profile view-model
        // factory built on its host activity, including its own like manager, rating, blocking,
        // report and community sources.
        app.chatroom.list.SettingsInjector.setSettings(instance, appComponentImpl.profileViewModelFactory(instance.requireActivity()));
      };

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.profile.UserProfileFragment>> profileUserProfileFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The user profile fragment receives a profile factory built on its host, plus an
        // application-scoped loader.
        app.profile.UserProfileInjectors.injectListener(instance, appComponentImpl.profileViewModelFactory(instance.requireActivity()));
        app.profile.UserProfileInjectors.injectDispatcher(instance, new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(appComponentImpl.glamApp)));
      };

  // The additional mission's steps (AdditionalItemFragment) take the same factory (its InputAdditionalViewModel).
  private final Provider<AndroidInjector.Factory<app.di.dialog.AdditionalItemFragment>> profileAdditionalStepInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The additional mission's steps go through the same profileViewModelFactory on their
        // host.
        app.di.dialog.DialogMembersInjector.injectMembers(instance, appComponentImpl.profileViewModelFactory(instance.requireActivity()));
      };

  // The profile dialog (UserProfileDialogFragment, app.profile.ActivitySubcomponent) takes the profile screen's factory.
  private final Provider<app.profile.ActivitySubcomponent.ActivitySubcomponentBuilder> profileUserProfileDialogInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The profile dialog builds its factory on the activity that shows it.
        app.profile.ActivityInjectors.injectListener(instance, appComponentImpl.profileViewModelFactory(instance.requireActivity()));
        app.profile.ActivityInjectors.injectDispatcher(instance, new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(appComponentImpl.glamApp)));
      };

  // The basic mission's job step (the job search, app.profile.search.SearchFragment2) takes the same factory
  // (its ProfileDetailViewModel).
  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.mission.ui.basic.MissionProfileJobFragment>> profileJobStepInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The job step receives its factory through ShopFragmentInjector.injectNavigator.
        app.profile.search.ShopFragmentInjector.injectNavigator(instance, appComponentImpl.profileViewModelFactory(instance.requireActivity()));
      };

  // The onboarding inputs' hosts take the base injector; their fragments share the host's
  // ProfileOnBoardingViewModel (ScreenPresenterFactory, on UnfilledInfoHelper).
  private final Provider<AttractionSelectActivitySubcomponent.AttractionSelectActivitySubcomponentFactory> profileAttractionSelectActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);

  private final Provider<MessageInputActivitySubcomponent.Builder> profileMessageInputActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);

  private final Provider<ProfileInputActivitySubcomponent.Builder> profileInputActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);

  private final Provider<app.di.subcomponent.AttractionSelectFragmentSubcomponent.Builder> profileAttractionSelectFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // profileOnBoardingViewModel casts the host to AppCompatActivity, so each onboarding
        // fragment must sit in one.
        instance.viewModel = appComponentImpl.profileOnBoardingViewModel(instance.requireActivity());
      };

  private final Provider<app.di.subcomponent.MessageInputFragmentSubcomponent.Builder> profileMessageInputFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        instance.viewModel = appComponentImpl.profileOnBoardingViewModel(instance.requireActivity());
      };

  private final Provider<app.di.subcomponent.ProfileInputFragmentSubcomponent.Builder> profileInputFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        instance.viewModel = appComponentImpl.profileOnBoardingViewModel(instance.requireActivity());
      };

  // The location input (join step and profile edit); host and fragment share the activity's
  // LocationInputViewModel (ActivityPresenterFactory); the fragment's binding and list adapter come from LocationInputFactory.
  private final Provider<LocationInputActivitySubcomponent.Builder> profileLocationInputActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        // The activity's view model comes from profileLocationInputViewModel on the activity
        // itself, the same call its fragment makes on its host.
        injectBaseActivity(appComponentImpl, instance);
        instance.viewModel = appComponentImpl.profileLocationInputViewModel(instance);
      };

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.profile.location.LocationInputFragment>> profileLocationInputFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The view model and loader are set before the adapter and binding are created from them,
        // so the list, the layout and the fields all point at one view model.
        location.LocationInputViewModel viewModel = appComponentImpl.profileLocationInputViewModel(instance.requireActivity());
        app.common.util.ImageLoader imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(appComponentImpl.glamApp));
        instance.viewModel = viewModel;
        instance.imageLoader = imageLoader;
        instance.locationInputAdapter = location.LocationInputFactory.createAdapter(instance, viewModel);
        instance.fragmentBinding = location.LocationInputFactory.createBinding(instance, viewModel, imageLoader);
      };

  location.LocationInputViewModel profileLocationInputViewModel(androidx.fragment.app.FragmentActivity activity) {
    // A Places client is created on every call from a fresh GeoLocationModule and the app. The
    // other inputs are the cached profile, geolocation, IP location and constant sources.
    return app.profile.ActivityPresenterFactory.provide(new app.profile.ProfileViewModelProvider(), (androidx.appcompat.app.AppCompatActivity) activity,
        resourcesProvider.get(), dataManagerProvider.get(), prefManagerProvider.get(), profileDataSourceProvider.get(),
        geoLocationDataSourceProvider.get(), ipLocationDataSourceProvider.get(), constantDataSourceProvider.get(),
        app.inject.PlacesClientFactory.providePlacesClient(new GeoLocationModule(), glamApp));
  }

  app.profile.unfilled.ProfileOnBoardingViewModel profileOnBoardingViewModel(androidx.fragment.app.FragmentActivity activity) {
    // SubscriptionFactory.provide builds the onboarding source from a new DataModule, the data
    // manager and profile. ScreenPresenterFactory then gets the view model on the given activity.
    return app.profile.ScreenPresenterFactory.provide(new app.profile.ProfileViewModelProvider(), (androidx.appcompat.app.AppCompatActivity) activity,
        app.profile.SubscriptionFactory.provide(new app.profile.DataModule(), dataManagerProvider.get(), profileDataSourceProvider.get()));
  }

  // The My Page tab (mypage.MyPageFragment, MainActivity's MyPage tab), built by app.di.factory's
  // factories: its view model, the profile onboarding cards' view model and adapter, the binding and the card pager.
  private final Provider<AndroidInjector.Factory<mypage.MyPageFragment>> profileMyPageFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> appComponentImpl.injectMyPageFragment(instance);

  /** The React Native side's key-value storage (AsyncStorage), app-wide. */
  private final Provider<react.storage.ReactDataSource> reactDataSourceProvider =
      DoubleCheck.provider(() -> new react.storage.ReactRepository(new fg.AsyncStorage()));

  /**
   * Builds a small graph per fragment. The providers made here live only for this injection, and
   * DoubleCheck makes the view model, onboarding view model, loader, adapter and snap helper
   * single instances within it, so every field set below sees the same objects.
   */
  private void injectMyPageFragment(mypage.MyPageFragment instance) {
    instance.androidInjector = dispatchingAndroidInjectorOfObject();
    // Reads requireActivity on each get(), so the activity is only needed once the view models
    // below are first built.
    Provider<androidx.appcompat.app.AppCompatActivity> activityProvider =
        () -> (androidx.appcompat.app.AppCompatActivity) instance.requireActivity();
    app.di.factory.MyPageDataModule myPageDataModule = new app.di.factory.MyPageDataModule();
    // Neither the MyPage API nor the data source is DoubleCheck-wrapped here; the factories pass
    // them on as providers.
    Provider<com.jallelor.cupist.mypage.data.source.MyPageDataSource> myPageDataSourceProvider =
        app.di.factory.ProvidesDataSourceFactory.create(myPageDataModule, app.di.factory.ProvidesApiFactory.create(myPageDataModule, glamApiBuilderProvider));
    api.MissionModule missionModule = new api.MissionModule();
    // This lambda builds a new mission repository and API on every get().
    Provider<app.mission.MissionRepository> missionRepositoryProvider =
        () -> missionModule.provideMissionRepository(missionModule.provideMissionApi(glamApiBuilderProvider.get()));
    // The My Page view model takes ten providers, the mission and React data providers among them.
    Provider<app.di.factory.MyPageViewModel> myPageViewModelProvider = DoubleCheck.provider(app.di.factory.ProvidesDatabaseFactory.create(
        new app.di.factory.MyPageViewModelProvider(), activityProvider, resourcesProvider, prefManagerProvider, myPageDataSourceProvider,
        storeDataSourceProvider, profileDataSourceProvider, featureRepositoryProvider, missionRepositoryProvider, reactDataSourceProvider));
    Provider<app.profile.unfilled.ProfileOnBoardingViewModel> onBoardingViewModelProvider = DoubleCheck.provider(
        app.profile.ScreenPresenterFactory.create(new app.profile.ProfileViewModelProvider(), activityProvider,
            app.profile.SubscriptionFactory.create(new app.profile.DataModule(), dataManagerProvider, profileDataSourceProvider)));
    Provider<app.common.util.ImageLoader> imageLoaderProvider =
        DoubleCheck.provider(() -> new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance)));
    // The adapter is built from the two view-model providers, so it holds the same instances that
    // setRepository and setSettings put on the fragment below.
    Provider<app.di.factory.UnfilledInfoAdapter> adapterProvider =
        DoubleCheck.provider(app.di.factory.ProvidesUseCaseFactory.create(onBoardingViewModelProvider, myPageViewModelProvider));
    // A single snap helper, shared by the mapper and the layout-manager field.
    Provider<androidx.recyclerview.widget.PagerSnapHelper> snapHelperProvider = DoubleCheck.provider(app.di.factory.ProvidesRecyclerViewFactory.create());
    // The adapter goes in first. The data store, mapper and remaining fields below then reuse the
    // cached instances through the same providers.
    app.di.factory.FieldInjectors.setUseCase(instance, adapterProvider.get());
    // ProvidesDataFactory is created and read once, with InstanceFactory wrapping this fragment as
    // its first input.
    app.di.factory.FieldInjectors.setDataStore(instance, app.di.factory.ProvidesDataFactory.create(InstanceFactory.create(instance),
        myPageViewModelProvider, onBoardingViewModelProvider, imageLoaderProvider).get());
    app.di.factory.FieldInjectors.setAdapter(instance, imageLoaderProvider.get());
    app.di.factory.FieldInjectors.setRepository(instance, myPageViewModelProvider.get());
    app.di.factory.FieldInjectors.setSettings(instance, onBoardingViewModelProvider.get());
    // The mapper combines the onboarding view model, the snap helper and the adapter that were set
    // above.
    app.di.factory.FieldInjectors.setMapper(instance,
        app.di.factory.ProvidesRepositoryFactory.create(onBoardingViewModelProvider, snapHelperProvider, adapterProvider).get());
    app.di.factory.FieldInjectors.setLayoutManager(instance, snapHelperProvider.get());
  }

  /** ProfileViewModelProvider's factory (the profile screen's and the input steps' view models). */
  app.profile.ProfileViewModelProvider.ProfileViewModelFactory profileViewModelFactory(androidx.fragment.app.FragmentActivity activity) {
    androidx.appcompat.app.AppCompatActivity host = (androidx.appcompat.app.AppCompatActivity) activity;
    // The profile source is read once and reused for every input below.
    com.jallelor.cupist.profile.data.ProfileDataSource profiles = profileDataSourceProvider.get();
    com.jallelor.cupist.like.data.source.LikeDataSource likes = likeDataSourceProvider.get();
    app.like.LikeDialogProvider dialogs = app.like.LikeFactory.Companion.createLikeDialogProvider(host,
        new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(glamApp)), likes, profiles);
    com.jallelor.cupist.like.ActivityLikeManager likeManager = app.like.LikeFactory.Companion.createLikeManager(host, dialogs, likes,
        storeDataSourceProvider.get(), prefManagerProvider.get(), profiles);
    app.di.rating.RatingModule ratingModule = new app.di.rating.RatingModule();
    com.jallelor.cupist.rating.data.RatingDataSource ratings = ratingModule.provideRatingDataSource(glamDatabaseProvider.get(),
        ratingModule.provideRatingApi(glamApiBuilderProvider.get()),
        app.di.time.RemoteApiFactory.create(new app.di.time.TimeModule(), glamApiBuilderProvider).get(), prefManagerProvider.get());
    // A BlockingRepository is built on each call with the request helper from AppModule directly,
    // apart from settingsGlamCacheProvider's cached one.
    com.jallelor.cupist.blocking.data.source.BlockingDataSource blocking = new com.jallelor.cupist.blocking.data.source.BlockingRepository(
        glamApiBuilderProvider.get().createMoshi(api.BlockingApi.class), glamDatabaseProvider.get(),
        app.di2.AppModule.Companion.provideRequestHelper());
    report.ReportModule reportModule = new report.ReportModule();
    // A new report module and data source per call, on the shared profile and database.
    com.jallelor.cupist.report.data.ReportDataSource reports = reportModule.provideReportDataSource(
        reportModule.provideReportApi(glamApiBuilderProvider.get()), profiles, glamDatabaseProvider.get());
    app.ui.main.RepositoryModule communityModule = new app.ui.main.RepositoryModule();
    // A CommunityDataSource is built here on each call from a new RepositoryModule, separate from
    // communityRepositoryProvider's cached one. Both take the same message channels.
    app.community.repository.CommunityDataSource community = communityModule.provideMainRepository(
        communityModule.provideRemoteApi(glamApiBuilderProvider.get()), glamDatabaseProvider.get(), profiles, prefManagerProvider.get(),
        featureRepositoryProvider.get(), messageChannelsProvider.get(), ipLocationDataSourceProvider.get());
    // UserProfileState is created per call. The factory receives resources both directly and
    // through RepositoryModule's resource provider, along with the station, country, time and
    // feature sources.
    return new app.profile.ProfileViewModelProvider().createViewModelFactory(resourcesProvider.get(),
        new app.profile.UserProfileState(resourcesProvider.get(), prefManagerProvider.get(), profiles), likeManager, profiles, ratings,
        blocking, reports, storeDataSourceProvider.get(), nearbyRepositoryProvider.get(), notificationRepositoryProvider.get(), community,
        stationRepositoryProvider.get(), countryStoreProvider.get(), communityModule.provideResourceProvider(resourcesProvider.get()),
        messageChannelsProvider.get(), prefManagerProvider.get(), featureRepositoryProvider.get(), timeDataSourceProvider.get());
  }

  // ============================================================================================
  // Community: CommunityActivity (host of the community graph). The message channels are one
  // for the app, as RepositoryModule.provideMessageChannels gives them.
  // ============================================================================================
  final Provider<app.message.MessageChannels> messageChannelsProvider =
      DoubleCheck.provider(app.message.MessageChannels::new);

  /**
   * Returns a new factory per get, holding only the component.
   */
  private final Provider<SubcomponentFactory.Builder> communityActivitySubcomponentFactoryProvider =
      () -> new CommunityActivitySubcomponentFactory(appComponentImpl);

  private static final class CommunityActivitySubcomponentFactory implements SubcomponentFactory.Builder {
    private final AppComponentImpl appComponentImpl;

    private CommunityActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SubcomponentFactory create(com.jallelor.cupist.community.CommunityActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return instance -> {
        injectBaseActivity(appComponentImpl, instance);
        // The activity receives the component's one MessageChannels, the same object given to the
        // community repositories and view-model factories.
        app.ui.main.CommunityActivityMembersInjector.injectCommunityField(instance, appComponentImpl.messageChannelsProvider.get());
      };
    }
  }

  // The community graph's fragments. One repository for the app (RepositoryModule on
  // the app's GlamApiBuilder), the view-model factory of app.ui.main.ViewModelModule per fragment.
  // Feed ads: AppealAdvertisementRepository has no AdConfigurations implementation to run on (its module
  // app.di.factory4.ApiClient and the ad-settings API are missing), so the factory gets a repository that has no
  // ad settings and so shows no ads.
  private final Provider<app.community.repository.CommunityDataSource> communityRepositoryProvider =
      DoubleCheck.provider(() -> {
        app.ui.main.RepositoryModule module = new app.ui.main.RepositoryModule();
        // The shared community repository is built once on the API, database, profile,
        // preferences, features, channels and IP location.
        return module.provideMainRepository(module.provideRemoteApi(glamApiBuilderProvider.get()), glamDatabaseProvider.get(),
            profileDataSourceProvider.get(), prefManagerProvider.get(), featureRepositoryProvider.get(),
            messageChannelsProvider.get(), ipLocationDataSourceProvider.get());
      });

  /**
   * isAdEnabled is false, and getAdEntry returns null for any position, so a caller that checks
   * isAdEnabled first places no ad. The interval of 6 and the preload count of 0 are what callers
   * read regardless.
   */
  private final advertisement.AdvertisementRepository communityNoAdSettings = new advertisement.AdvertisementRepository() {
    @Override public boolean isAdEnabled() { return false; }
    @Override public boolean isAdLoaded(int position) { return false; }
    @Override public int getAdInterval() { return 6; }
    @Override public int getAdPreloadCount() { return 0; }
    @Override public admodel.AdEntry getAdEntry(int position) { return null; }
    // A Kotlin suspend function seen from Java. Returning Unit.INSTANCE instead of the suspension
    // marker completes the call at once, without using the continuation.
    @Override public Object initAdvertisementSetting(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
      return kotlin.Unit.INSTANCE;
    }
  };

  private app.ui.main.ViewModelModule.ViewModelFactory communityViewModelFactory(androidx.fragment.app.Fragment fragment) {
    // A new factory per fragment whose host must be an AppCompatActivity. Its repository, profile,
    // time, feature, preference, channel and IP location sources are the shared ones, and it
    // always gets the ad-less settings.
    return new app.ui.main.ViewModelModule().createViewModelFactory(
        (androidx.appcompat.app.AppCompatActivity) fragment.requireActivity(),
        new app.ui.main.RepositoryModule().provideResourceProvider(resourcesProvider.get()),
        communityRepositoryProvider.get(), profileDataSourceProvider.get(), timeDataSourceProvider.get(),
        featureRepositoryProvider.get(), prefManagerProvider.get(), communityNoAdSettings, messageChannelsProvider.get(),
        ipLocationDataSourceProvider.get());
  }

  private final Provider<AndroidInjector.Factory<app.base2.BaseFragment>> communityFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        // Each community fragment gets its own dispatching injector and a loader tied to its
        // lifecycle before the branch below.
        instance.androidInjector = dispatchingAndroidInjectorOfObject();
        app.common.util.ImageLoader imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
        // Only the nine classes the map routes here reach this chain. The first matching
        // instanceof branch wins, so a subclass must be tested before its superclass.
        if (instance instanceof com.jallelor.cupist.community.ui.single.SingleFragment) {
          com.jallelor.cupist.community.ui.single.SingleFragment fragment = (com.jallelor.cupist.community.ui.single.SingleFragment) instance;
          // SingleFragment alone also receives a resource provider, created for this injection.
          single.SingleFragmentInjector.injectResourceProvider(fragment, new app.ui.main.RepositoryModule().provideResourceProvider(resourcesProvider.get()));
          single.SingleFragmentInjector.injectImageLoader(fragment, imageLoader);
          single.SingleFragmentInjector.injectViewModelFactory(fragment, communityViewModelFactory(fragment));
        } else if (instance instanceof com.jallelor.cupist.community.ui.feed.FeedFragment) {
          // The feed of one community type
          com.jallelor.cupist.community.ui.feed.FeedFragment fragment = (com.jallelor.cupist.community.ui.feed.FeedFragment) instance;
          community.feed.FeedFragmentMembersInjector.injectPresenter(fragment, imageLoader);
          community.feed.FeedFragmentMembersInjector.injectAdapter(fragment, communityViewModelFactory(fragment));
        } else if (instance instanceof com.jallelor.cupist.community.ui.editor.EditorFragment) {
          // The post editor
          com.jallelor.cupist.community.ui.editor.EditorFragment fragment = (com.jallelor.cupist.community.ui.editor.EditorFragment) instance;
          app.community.post.EditorFragmentInjector.injectPresenter(fragment, imageLoader);
          app.community.post.EditorFragmentInjector.injectRouter(fragment, new app.ui.main.RepositoryModule().provideResourceProvider(resourcesProvider.get()));
          app.community.post.EditorFragmentInjector.injectListener(fragment, communityViewModelFactory(fragment));
        } else if (instance instanceof com.jallelor.cupist.community.ui.editor.EditorSettingFragment) {
          // The editor's settings step (comments, exposure), on the editor's controller
          com.jallelor.cupist.community.ui.editor.EditorSettingFragment fragment = (com.jallelor.cupist.community.ui.editor.EditorSettingFragment) instance;
          app.community.post.EditorSettingFragmentInjector.injectPresenter(fragment, imageLoader);
          app.community.post.EditorSettingFragmentInjector.injectListener(fragment, communityViewModelFactory(fragment));
        } else if (instance instanceof com.jallelor.cupist.community.ui.uplist.UPListFragment) {
          // Who up-voted a post
          com.jallelor.cupist.community.ui.uplist.UPListFragment fragment = (com.jallelor.cupist.community.ui.uplist.UPListFragment) instance;
          // UPListFragment's fields are assigned directly rather than through an injector class.
          fragment.imageLoader = imageLoader;
          fragment.viewModelFactory = communityViewModelFactory(fragment);
        } else if (instance instanceof com.jallelor.cupist.community.ui.hashtag.HashTagFragment) {
          // The grid of one hashtag's posts
          com.jallelor.cupist.community.ui.hashtag.HashTagFragment fragment = (com.jallelor.cupist.community.ui.hashtag.HashTagFragment) instance;
          app.hashtag.HashTagFragmentInjector.injectViewModelFactory(fragment, imageLoader);
          app.hashtag.HashTagFragmentInjector.injectChildInjector(fragment, communityViewModelFactory(fragment));
        } else if (instance instanceof com.jallelor.cupist.community.ui.hashtag.HashTagFeedFragment) {
          // The feed of one hashtag's posts
          com.jallelor.cupist.community.ui.hashtag.HashTagFeedFragment fragment = (com.jallelor.cupist.community.ui.hashtag.HashTagFeedFragment) instance;
          app.hashtag.HashTagFeedFragmentInjector.injectViewModelFactory(fragment, imageLoader);
          app.hashtag.HashTagFeedFragmentInjector.injectChildInjector(fragment, communityViewModelFactory(fragment));
        } else if (instance instanceof com.jallelor.cupist.community.ui.search.SearchFragment) {
          // The hashtag search screen
          com.jallelor.cupist.community.ui.search.SearchFragment fragment = (com.jallelor.cupist.community.ui.search.SearchFragment) instance;
          app.search.di.SearchFragmentInjector.injectImageLoader(fragment, imageLoader);
          app.search.di.SearchFragmentInjector.injectViewModelFactory(fragment, communityViewModelFactory(fragment));
        } else if (instance instanceof com.jallelor.cupist.community.ui.mine.MineFragment) {
          // The user's own posts
          com.jallelor.cupist.community.ui.mine.MineFragment fragment = (com.jallelor.cupist.community.ui.mine.MineFragment) instance;
          app.community.mine.MineFragmentInjector.injectTracker(fragment, imageLoader);
          app.community.mine.MineFragmentInjector.injectPresenter(fragment, communityViewModelFactory(fragment));
        }
      };

  // The editor's gallery and photo editor steps show the app's photo screens (photo.GalleryFragment,
  // photo.PhotoEditorFragment) inside them. One PhotoSelectViewModel and one PhotoEditorViewModel for the activity, from
  // the photo-select view-model factory, take the picked photo from the gallery to the crop and back to the editor.
  private <T extends androidx.lifecycle.ViewModel> T galleryViewModel(androidx.fragment.app.Fragment fragment, Class<T> type) {
    // The view model is looked up in the host activity's store, so the factory built here is used
    // only while no instance of that class is stored. A later call returns the existing view
    // model, which is how gallery, crop and editor share one photo-select and one photo-editor
    // view model.
    return new androidx.lifecycle.ViewModelProvider(fragment.requireActivity(), app.di.photoselect.PresenterProvider.providePresenter(
        new app.di.photoselect.GalleryViewModelFactories(),
        new app.login2.FacebookAuthorizationManager(com.facebook.login.LoginManager.getInstance(),
            com.facebook.CallbackManager.Factory.create(), com.jallelor.cupist.data.source.authorization.AuthorizationRepository.getInstance()),
        new app.di.factories.EditPhotoModelFactory().createModel(), resourcesProvider.get())).get(type);
  }

  private final Provider<app.ui.main.GalleryFragmentSubcomponent.Builder> galleryInjectorFactoryProvider =
      () -> arg0 -> fragment -> {
        // The editor's gallery step gets both activity-level view models, the picked photo's and
        // the crop's.
        app.community.post.GalleryFragmentInjector.injectAndroidInjector(fragment, dispatchingAndroidInjectorOfObject());
        app.community.post.GalleryFragmentInjector.injectPresenter(fragment, galleryViewModel(fragment, app.photo.di.PhotoSelectViewModel.class));
        app.community.post.GalleryFragmentInjector.injectNavigator(fragment, galleryViewModel(fragment, app.photo.di.PhotoEditorViewModel.class));
      };

  private final Provider<app.ui.main.PhotoEditorFragmentSubcomponent.Builder> galleryPhotoEditorInjectorFactoryProvider =
      () -> arg0 -> fragment -> {
        app.community.post.PhotoEditorFragmentInjector.injectAndroidInjector(fragment, dispatchingAndroidInjectorOfObject());
        // The editor's photo step gets the activity's photo-editor view model and a community
        // factory for the post being edited.
        app.community.post.PhotoEditorFragmentInjector.injectNavigator(fragment, galleryViewModel(fragment, app.photo.di.PhotoEditorViewModel.class));
        app.community.post.PhotoEditorFragmentInjector.injectListener(fragment, communityViewModelFactory(fragment));
      };

  private final Provider<app.photo.di.GalleryFragmentSubcomponent.Builder> galleryPhotoGalleryInjectorFactoryProvider =
      () -> arg0 -> fragment -> {
        fragment.androidInjector = dispatchingAndroidInjectorOfObject();
        // The app's gallery screen reads the same activity-level photo-select view model, and its
        // presenter and subcomponent are built on it.
        app.photo.di.PhotoSelectViewModel viewModel = galleryViewModel(fragment, app.photo.di.PhotoSelectViewModel.class);
        app.photo.di.GalleryModule module = new app.photo.di.GalleryModule();
        app.photo.di.GalleryFragmentInjector.injectPresenter(fragment, app.photo.di.GalleryPresenterFactory.providePresenter(module, fragment, viewModel));
        app.photo.di.GalleryFragmentInjector.injectSubcomponent(fragment, app.photo.di.GalleryComponentFactory.provideGalleryComponent(module, fragment, viewModel));
        app.photo.di.GalleryFragmentInjector.injectHelper(fragment, viewModel);
      };

  private final Provider<app.photo.di.PhotoEditorFragmentSubcomponent.Builder> galleryPhotoCropInjectorFactoryProvider =
      () -> arg0 -> fragment -> {
        fragment.androidInjector = dispatchingAndroidInjectorOfObject();
        // The crop screen reads the activity-level photo-editor view model, so a crop done here is
        // visible to the editor step.
        app.photo.di.PhotoEditorViewModel viewModel = galleryViewModel(fragment, app.photo.di.PhotoEditorViewModel.class);
        app.photo.di.PhotoEditorFragmentInjector.injectPresenter(fragment,
            app.photo.di.PhotoEditorPresenterFactory.providePresenter(new app.photo.di.PhotoEditorBinder(), fragment, viewModel));
        app.photo.di.PhotoEditorFragmentInjector.injectHelper(fragment, viewModel);
      };

  // The community tab of the home screen and its appeal page, on the community graph's repository and
  // view-model factory.
  private final Provider<AndroidInjector.Factory<app.base2.BaseFragment>> communityTabInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = dispatchingAndroidInjectorOfObject();
        app.common.util.ImageLoader imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
        // The community tab and the appeal page each get a factory built on their host and a
        // fragment-scoped loader. Any other class gets only those first two members.
        if (instance instanceof com.jallelor.cupist.community.ui.main.MainCommunityFragment) {
          com.jallelor.cupist.community.ui.main.MainCommunityFragment fragment = (com.jallelor.cupist.community.ui.main.MainCommunityFragment) instance;
          com.jallelor.cupist.community.ui.main.MainFragmentInjectors.injectUser(fragment, imageLoader);
          com.jallelor.cupist.community.ui.main.MainFragmentInjectors.injectNavigator(fragment, communityViewModelFactory(fragment));
        } else if (instance instanceof app.community.appeal.AppealFragment) {
          app.community.appeal.AppealFragment fragment = (app.community.appeal.AppealFragment) instance;
          app.community.appeal.FieldInjectors.injectImageLoader(fragment, imageLoader);
          app.community.appeal.FieldInjectors.injectViewModelFactory(fragment, communityViewModelFactory(fragment));
        }
      };

  // ============================================================================================
  // Sign-in and sign-up: login, find account, terms, the join steps and the join
  // review. Activities whose only injected member is the base class's androidInjector share one
  // factory; the fragments get their view-model factories built from the app-wide providers.
  // ============================================================================================
  private final Provider<AndroidInjector.Factory<?>> signInBaseActivityInjectorFactoryProvider =
      () -> (AndroidInjector.Factory<app.base2.BaseActivity>) arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);

  /**
   * The cast gives the lambda a concrete instance type. A lambda aimed at Factory<?> sees its
   * instance as Object, as the verification base injector below does, and then needs a cast inside
   * its body instead.
   */
  private final Provider<AndroidInjector.Factory<?>> signInFindAccountActivityInjectorFactoryProvider =
      () -> (AndroidInjector.Factory<com.jallelor.cupist.ui.login.identification.FindAccountActivity>) arg0 -> instance -> {
        injectBaseActivity(appComponentImpl, instance);
        // The phone verification repository is built fresh here by
        // signInPhoneVerificationRepository(), not taken from the cached verification provider.
        instance.verificationRepository = appComponentImpl.signInPhoneVerificationRepository();
        instance.ipLocationDataSource = appComponentImpl.ipLocationDataSourceProvider.get();
      };

  private final Provider<AndroidInjector.Factory<?>> signInTermsFragmentInjectorFactoryProvider =
      () -> (AndroidInjector.Factory<com.jallelor.cupist.register.ui.terms.TermsFragment>) arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // A new register repository on a fresh agreement API for each terms fragment, beside the
        // cached user and login sources.
        instance.viewModelFactory = new register.RegisterViewModelModule.RegisterViewModelFactory(
            new app.register.repository.RegisterRepositoryImpl(glamApiBuilderProvider.get().createMoshi(agreement.AgreementApi.class)),
            userDataSourceProvider.get(), loginDataSourceProvider.get());
      };

  private final Provider<AndroidInjector.Factory<?>> signInJoinStepFragmentInjectorFactoryProvider =
      () -> (AndroidInjector.Factory<app.base2.BaseFragment>) arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // One factory is built per injection and given to whichever join step was injected. Only
        // the gender and nickname steps are routed here.
        app.join.di.RepositoryViewModelFactoryModule.AuthViewModelFactory factory = appComponentImpl.signInJoinViewModelFactory();
        if (instance instanceof com.jallelor.cupist.authorization.join.ui.basic.GenderFragment) {
          ((com.jallelor.cupist.authorization.join.ui.basic.GenderFragment) instance).viewModelFactory = factory;
        } else if (instance instanceof com.jallelor.cupist.authorization.join.ui.basic.NicknameFragment) {
          ((com.jallelor.cupist.authorization.join.ui.basic.NicknameFragment) instance).viewModelFactory = factory;
        }
      };

  private final Provider<AndroidInjector.Factory<?>> signInJoinConfirmFragmentInjectorFactoryProvider =
      () -> (AndroidInjector.Factory<com.jallelor.cupist.authorization.join.JoinConfirmFragment>) arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // Two MessageModule instances are made, one for the data source and one for its API. The
        // join data source comes from signInJoinDataSource().
        app.join.di.JoinConfirmFragmentInjector.injectNavigator(instance, new app.join.di.ViewModelFactoryModule().createFactory(
            resourcesProvider.get(), signInJoinDataSource(), new app.chat.di.MessageModule().provideMessageDataSource(
                new app.chat.di.MessageModule().provideMessageApi(glamApiBuilderProvider.get())),
            profileDataSourceProvider.get(), statisticsCallbackProvider.get(), featureRepositoryProvider.get()));
        app.join.di.JoinConfirmFragmentInjector.injectPresenter(instance,
            new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance)));
      };

  // The join's birthday step gets the join's view-model factory, like the other join steps.
  private final Provider<AndroidInjector.Factory<?>> birthdayFragmentInjectorFactoryProvider =
      () -> (AndroidInjector.Factory<com.jallelor.cupist.authorization.join.ui.basic.BirthdayFragment>) arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The birthday step gets a join factory of its own, built the same way as the gender and
        // nickname steps'.
        instance.viewModelFactory = appComponentImpl.signInJoinViewModelFactory();
      };

  // LoginFragment's view model gets the app-wide data sources, the Facebook sign-in and
  // the quick-login credential store of its host activity.
  private final Provider<AndroidInjector.Factory<?>> loginFragmentInjectorFactoryProvider =
      () -> (AndroidInjector.Factory<com.jallelor.cupist.authorization.login.ui.LoginFragment>) arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        app.login2.AuthorizationModule authorizationModule = new app.login2.AuthorizationModule();
        // The login factory receives a credential helper for the host activity, so that host must
        // be an AppCompatActivity. It also gets a fresh phone repository, message source and intro
        // source, alongside the cached sign-in sources.
        authorization.login.LoginFragmentInjector.injectFactory(instance, new app.di.login.ViewModelFactoryProvider().createViewModelFactory(
            resourcesProvider.get(), identificationManagerProvider.get(), authorizationRepository2Provider.get(),
            authorizationDataSourceProvider.get(), constantDataSourceProvider.get(),
            new app.login2.FacebookAuthorizationManager(com.facebook.login.LoginManager.getInstance(),
                com.facebook.CallbackManager.Factory.create(), com.jallelor.cupist.data.source.authorization.AuthorizationRepository.getInstance()),
            ipLocationDataSourceProvider.get(),
            new app.auth.credential.CredentialHelper((androidx.appcompat.app.AppCompatActivity) instance.requireActivity(), prefManagerProvider.get()),
            signInPhoneVerificationRepository(), prefManagerProvider.get(),
            new app.chat.di.MessageModule().provideMessageDataSource(new app.chat.di.MessageModule().provideMessageApi(glamApiBuilderProvider.get())),
            authorizationModule.provideIntroDataSource(authorizationModule.provideIntroApi(glamApiBuilderProvider.get())),
            featureRepositoryProvider.get()));
      };

  // The login screen gets its quick-login credential store beside the base injector.
  private final Provider<AndroidInjector.Factory<?>> loginActivityInjectorFactoryProvider =
      () -> (AndroidInjector.Factory<com.jallelor.cupist.authorization.login.LoginActivity>) arg0 -> instance -> {
        injectBaseActivity(appComponentImpl, instance);
        // The login activity's credential helper is built on the activity itself, after the base
        // members are set.
        app.di.login.LoginActivityMembersInjector.injectMembers(instance,
            new app.auth.credential.CredentialHelper(instance, prefManagerProvider.get()));
      };

  // IdentificationFragment's view model on the app-wide sign-in providers; its credential store is its
  // host activity's.
  private final Provider<AndroidInjector.Factory<?>> loginIdentificationFragmentInjectorFactoryProvider =
      () -> (AndroidInjector.Factory<com.jallelor.cupist.authorization.identification.ui.IdentificationFragment>) arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The identification factory combines the cached identification manager, repository,
        // authorization, constants and IP location.
        instance.viewModelFactory = new app.di.providers.IdentificationViewModelModule().createViewModelFactory(
            resourcesProvider.get(), identificationManagerProvider.get(), authorizationRepository2Provider.get(),
            authorizationDataSourceProvider.get(), constantDataSourceProvider.get(), ipLocationDataSourceProvider.get());
        // The credential helper is built on the host activity, which must be an AppCompatActivity.
        instance.credentialManager = new app.auth.credential.CredentialHelper(
            (androidx.appcompat.app.AppCompatActivity) instance.requireActivity(), prefManagerProvider.get());
      };

  private verification.PhoneVerificationRepository signInPhoneVerificationRepository() {
    app.verification.phone.RepositoryModule module = new app.verification.phone.RepositoryModule();
    // A new repository per call on a new API service and the cached constants.
    return module.provideRepository(module.provideApiService(glamApiBuilderProvider.get()), constantDataSourceProvider.get());
  }

  private com.jallelor.cupist.authorization.data.JoinDataSource signInJoinDataSource() {
    app.login2.AuthorizationModule module = new app.login2.AuthorizationModule();
    // A new join API and data source per call.
    return module.provideJoinDataSource(module.provideJoinApi(glamApiBuilderProvider.get()));
  }

  /** The view-model factory of the join steps (gender, nickname, birthday). */
  private app.join.di.RepositoryViewModelFactoryModule.AuthViewModelFactory signInJoinViewModelFactory() {
    app.matching.di.MatchingModule matchingModule = new app.matching.di.MatchingModule();
    com.jallelor.cupist.data.remote.GlamApiBuilder apiBuilder = glamApiBuilderProvider.get();
    // Builds the matching data source inline, the same way matchingDataSource() does. It passes
    // the cached authorization, profile, statistics, time, data manager, preference and feature
    // sources.
    return new app.join.di.RepositoryViewModelFactoryModule().createFactory(authorizationDataSourceProvider.get(),
        profileDataSourceProvider.get(), signInJoinDataSource(), statisticsCallbackProvider.get(), timeDataSourceProvider.get(),
        dataManagerProvider.get(), prefManagerProvider.get(), featureRepositoryProvider.get(),
        matchingModule.provideMatchingDataSource(apiBuilder.createMoshi(app.like.LikeApi.class),
            matchingModule.provideIntroduceApi(apiBuilder), userApiProvider.get(), apiBuilder.createMoshi(api.preference.PreferenceApi.class)));
  }

  // The profile photo screens. PictureEditActivity's picture graph and the join's photo step each have a
  // PictureSelectFragment (the slots and the device gallery) and a PictureEditorFragment (crop); they share one
  // uploader, which hands the slots to the editor.
  final Provider<glam.photo.PhotoUploader> photoUploaderProvider = DoubleCheck.provider(() -> {
    app.photo.di.PhotoModule module = new app.photo.di.PhotoModule();
    // The uploader is DoubleCheck-wrapped, so every photo factory built below holds this one
    // instance.
    return module.providePhotoUploader(module.providePhotoApi(glamApiBuilderProvider.get()));
  });

  private app.photo.di.AuthViewModelModule.AuthViewModelFactory photoViewModelFactory() {
    // A new factory per call. The uploader inside it is always the shared one, and the Facebook
    // manager and photo model are new each time.
    return new app.photo.di.AuthViewModelModule().createViewModelFactory(profileDataSourceProvider.get(),
        photoUploaderProvider.get(),
        new app.login2.FacebookAuthorizationManager(com.facebook.login.LoginManager.getInstance(),
            com.facebook.CallbackManager.Factory.create(), com.jallelor.cupist.data.source.authorization.AuthorizationRepository.getInstance()),
        loginDataSourceProvider.get(), featureRepositoryProvider.get(), new app.di.factories.EditPhotoModelFactory().createModel(),
        resourcesProvider.get(), signInJoinDataSource(), statisticsCallbackProvider.get());
  }

  private final Provider<AndroidInjector.Factory<?>> photoPictureFragmentInjectorFactoryProvider =
      () -> (AndroidInjector.Factory<app.base2.BaseFragment>) arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        app.common.util.ImageLoader imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
        // Four classes in two packages reach this chain, and each gets a new photo factory and a
        // fragment-scoped loader.
        if (instance instanceof com.jallelor.cupist.photo.picture.PictureSelectFragment) {
          photo.di.PictureSelectFragmentInjector.injectUser((com.jallelor.cupist.photo.picture.PictureSelectFragment) instance, imageLoader);
          photo.di.PictureSelectFragmentInjector.injectFactory((com.jallelor.cupist.photo.picture.PictureSelectFragment) instance, photoViewModelFactory());
        } else if (instance instanceof com.jallelor.cupist.photo.picture.PictureEditorFragment) {
          photo.di.PictureEditorFragmentInjector.injectUser((com.jallelor.cupist.photo.picture.PictureEditorFragment) instance, imageLoader);
          photo.di.PictureEditorFragmentInjector.injectFactory((com.jallelor.cupist.photo.picture.PictureEditorFragment) instance, photoViewModelFactory());
        } else if (instance instanceof com.jallelor.cupist.authorization.join.ui.picture.PictureSelectFragment) {
          app.brabero.nav.PictureSelectFragmentInjector.injectPresenter((com.jallelor.cupist.authorization.join.ui.picture.PictureSelectFragment) instance, imageLoader);
          app.brabero.nav.PictureSelectFragmentInjector.injectListener((com.jallelor.cupist.authorization.join.ui.picture.PictureSelectFragment) instance, photoViewModelFactory());
        } else if (instance instanceof com.jallelor.cupist.authorization.join.ui.picture.PictureEditorFragment) {
          app.brabero.nav.PictureEditorFragmentInjector.injectPresenter((com.jallelor.cupist.authorization.join.ui.picture.PictureEditorFragment) instance, imageLoader);
          app.brabero.nav.PictureEditorFragmentInjector.injectListener((com.jallelor.cupist.authorization.join.ui.picture.PictureEditorFragment) instance, photoViewModelFactory());
        }
      };

  // ============================================================================================
  // Verification: phone verification (PhoneVerificationActivity and its fragments, which share
  // the activity's PhoneVerificationViewModel) and the verification center. Providers are kept here
  // (lazy) so the section stays in one block.
  // ============================================================================================
  private final Provider<verification.PhoneVerificationRepository> verificationPhoneVerificationRepositoryProvider =
      DoubleCheck.provider(() -> {
        app.verification.phone.RepositoryModule module = new app.verification.phone.RepositoryModule();
        // One phone verification repository, shared by GlamApp, the main screen's factory and the
        // phone screens' factories.
        return module.provideRepository(module.provideApiService(glamApiBuilderProvider.get()), constantDataSourceProvider.get());
      });

  private final Provider<repository.VerificationCenterRepository> verificationCenterRepositoryProvider =
      DoubleCheck.provider(() -> {
        app.di4.ApiModule module = new app.di4.ApiModule();
        // One verification center repository, shared by the main screen, the center fragment and
        // the photo verification screens.
        return module.provideLorreVikRepository(module.provideApi(glamApiBuilderProvider.get()));
      });

  /** The phone screens' view-model factory, on the activity that holds their shared view model. */
  private app.verification.phone.SmsViewModelFactoryProvider.SmsViewModelFactory verificationSmsViewModelFactory(android.app.Activity activity) {
    // The view models live on the given activity, so every phone fragment that asks on the same
    // host reaches the same view model.
    return app.verification.phone.PhoneVerificationPresenterProvider.providePhoneVerificationPresenter(
        new app.verification.phone.SmsViewModelFactoryProvider(), resourcesProvider.get(),
        (androidx.appcompat.app.AppCompatActivity) activity, verificationPhoneVerificationRepositoryProvider.get(), countryStoreProvider.get());
  }

  /**
   * The cast is needed because this lambda's instance is typed Object.
   */
  private final Provider<AndroidInjector.Factory<?>> verificationBaseActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, (app.base2.BaseActivity) instance);

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.verification.phone.PhoneVerificationActivity>> verificationPhoneVerificationActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        injectBaseActivity(appComponentImpl, instance);
        // The phone activity builds its factory on itself, so its fragments' factories below reach
        // the same view models.
        app.verification.phone.PhoneVerificationActivityInjector.injectPresenter(instance, verificationSmsViewModelFactory(instance));
      };

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.verification.phone.ForcePhoneRegisterActivity>> verificationForcePhoneRegisterActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        injectBaseActivity(appComponentImpl, instance);
        // The force-phone-register presenter uses the cached login source and identification
        // repository.
        app.verification.phone.ForcePhoneRegisterActivityInjector.injectPresenter(instance,
            app.verification.phone.ForcePhoneRegisterPresenterProvider.provideForcePhoneRegisterPresenter(
                new app.verification.phone.ViewModelFactoryProvider(), resourcesProvider.get(), loginDataSourceProvider.get(),
                authorizationRepository2Provider.get()));
      };

  private final Provider<AndroidInjector.Factory<app.base2.BaseFragment>> verificationPhoneFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = dispatchingAndroidInjectorOfObject();
        // A factory per fragment on its host activity. The branches only pick the concrete field,
        // and an unlisted class gets just the dispatching injector.
        app.verification.phone.SmsViewModelFactoryProvider.SmsViewModelFactory factory = verificationSmsViewModelFactory(instance.requireActivity());
        if (instance instanceof com.jallelor.cupist.verification.phone.PhoneNumberApplicationFragment) {
          ((com.jallelor.cupist.verification.phone.PhoneNumberApplicationFragment) instance).viewModelFactory = factory;
        } else if (instance instanceof com.jallelor.cupist.verification.phone.CountryListFragment) {
          ((com.jallelor.cupist.verification.phone.CountryListFragment) instance).viewModelFactory = factory;
        } else if (instance instanceof com.jallelor.cupist.verification.phone.VerificationCodeFragment) {
          ((com.jallelor.cupist.verification.phone.VerificationCodeFragment) instance).viewModelFactory = factory;
        } else if (instance instanceof com.jallelor.cupist.verification.phone.SuccessFragment) {
          ((com.jallelor.cupist.verification.phone.SuccessFragment) instance).viewModelFactory = factory;
        } else if (instance instanceof com.jallelor.cupist.verification.phone.FailFragment) {
          ((com.jallelor.cupist.verification.phone.FailFragment) instance).viewModelFactory = factory;
        } else if (instance instanceof com.jallelor.cupist.verification.phone.HelpFragment) {
          ((com.jallelor.cupist.verification.phone.HelpFragment) instance).viewModelFactory = factory;
        }
      };

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.verification.center.VerificationCenterFragment>> verificationCenterFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = dispatchingAndroidInjectorOfObject();
        // The center fragment's factory is built per injection on the cached center repository.
        instance.viewModelFactory = new verification.center.ui.VerificationCenterModule().createFactory(resourcesProvider.get(),
            verificationCenterRepositoryProvider.get(), prefManagerProvider.get());
        instance.imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
      };

  /** The photo verification screens' view-model factory (landing, request, capture, examine, decline). */
  private app.di4.ViewModelModule.ViewModelFactory verificationLorreVikViewModelFactory() {
    // A new factory per call on the cached center repository, profile and preferences.
    return new app.di4.ViewModelModule().createViewModelFactory(resourcesProvider.get(),
        verificationCenterRepositoryProvider.get(), profileDataSourceProvider.get(), prefManagerProvider.get());
  }

  /** CaptureActivity's camera screen (its CameraViewModel from the resource factory). */
  private final Provider<app.capture.di.CaptureFragmentSubcomponent.Builder> verificationCaptureFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = dispatchingAndroidInjectorOfObject();
        // The camera screen's factory needs only resources.
        instance.viewModelFactory = app.capture.di.CaptureComponentFactory.provideCaptureComponent(
            new app.capture.di.ResourceViewModelFactoryModule(), resourcesProvider.get());
      };

  private final Provider<AndroidInjector.Factory<app.base2.BaseFragment>> verificationLorreVikFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = dispatchingAndroidInjectorOfObject();
        // Each photo verification branch builds its own factory. The examine, request and capture
        // branches also get a fragment-scoped loader.
        if (instance instanceof com.jallelor.cupist.verification.photo.ui.landing.LandingFragment) {
          ((com.jallelor.cupist.verification.photo.ui.landing.LandingFragment) instance).viewModelFactory = verificationLorreVikViewModelFactory();
        } else if (instance instanceof com.jallelor.cupist.verification.photo.ui.examine.ExamineFragment) {
          ((com.jallelor.cupist.verification.photo.ui.examine.ExamineFragment) instance).viewModelFactory = verificationLorreVikViewModelFactory();
          ((com.jallelor.cupist.verification.photo.ui.examine.ExamineFragment) instance).imageLoader =
              new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
        } else if (instance instanceof com.jallelor.cupist.verification.photo.ui.decline.DeclineFragment) {
          ((com.jallelor.cupist.verification.photo.ui.decline.DeclineFragment) instance).viewModelFactory = verificationLorreVikViewModelFactory();
        } else if (instance instanceof com.jallelor.cupist.verification.photo.ui.request.RequestFragment) {
          ((com.jallelor.cupist.verification.photo.ui.request.RequestFragment) instance).viewModelFactory = verificationLorreVikViewModelFactory();
          ((com.jallelor.cupist.verification.photo.ui.request.RequestFragment) instance).imageLoader =
              new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
        } else if (instance instanceof com.jallelor.cupist.verification.photo.ui.capture.CaptureFragment) {
          ((com.jallelor.cupist.verification.photo.ui.capture.CaptureFragment) instance).viewModelFactory = verificationLorreVikViewModelFactory();
          ((com.jallelor.cupist.verification.photo.ui.capture.CaptureFragment) instance).imageLoader =
              new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
        }
      };

  // ============================================================================================
  // Station, notifications, push (GlamFirebaseMessagingService hands a message
  // to NotificationHandler, one for the app), chat.
  // ============================================================================================
  final Provider<app.di3.NotificationHandler> notificationHandlerProvider = DoubleCheck.provider(() ->
      new app.di3.NotificationHandler(prefManagerProvider.get(), contextProvider.get(), resourcesProvider.get(),
          new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(contextProvider.get())),
          androidx.core.app.NotificationManagerCompat.from(contextProvider.get()), notificationRepositoryProvider.get(),
          profileDataSourceProvider.get(), badgeRepositoryProvider.get()));

  private final Provider<GlamFirebaseMessagingServiceSubcomponent.Builder> glamFirebaseMessagingServiceSubcomponentFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The messaging service gets the one cached notification handler, the same one GlamApp and
        // the chat data hold.
        instance.glamNotificationManager = appComponentImpl.notificationHandlerProvider.get();
        instance.featureRepository = appComponentImpl.featureRepositoryProvider.get();
      };

  // The chat data (connection REST API, the chat SDK through SendBirdService), one for the app.
  final Provider<com.jallelor.cupist.chat.data.source.ChatDataSource> chatDataSourceProvider = DoubleCheck.provider(() ->
      new com.jallelor.cupist.chat.data.source.ChatRepository(
          glamApiBuilderProvider.get().createMoshi(com.jallelor.cupist.chat.data.remote.ConnectionApi.class),
          glamApiBuilderProvider.get().createMoshi(com.jallelor.cupist.data.remote.api.glam.LegacyConnectionApi.class),
          new app.chat2.SendBirdService(constantDataSourceProvider.get(), configDataSourceProvider.get(),
              profileDataSourceProvider.get(), notificationHandlerProvider.get()),
          profileDataSourceProvider.get(), statisticsCallbackProvider.get(), glamDatabaseProvider.get()));

  // The Connection tab: its view model, adapter and data binding (ChatRoomListFactory.createBinding) are made per
  // fragment.
  private final Provider<AndroidInjector.Factory<app.chatlist.viewmodel.ChatRoomListFragment>> chatRoomListFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        app.common.util.ImageLoader imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(appComponentImpl.contextProvider.get()));
        // The view model is constructed directly rather than through a ViewModelProvider, so each
        // injection gets a new one on the cached chat source.
        app.chatlist.viewmodel.ChatRoomListViewModel viewModel =
            new app.chatlist.viewmodel.ChatRoomListViewModel(appComponentImpl.chatDataSourceProvider.get());
        app.chatlist.viewmodel.Injector.injectResource(instance, viewModel);
        app.chatlist.viewmodel.Injector.injectFileLoader(instance, app.chatlist.viewmodel.ChatRoomListFactory.createAdapter(instance, viewModel, imageLoader));
        app.chatlist.viewmodel.Injector.injectOptions(instance, appComponentImpl.notificationHandlerProvider.get());
        app.chatlist.viewmodel.Injector.injectDispatcher(instance, imageLoader);
        // The adapter, the decoder and the resource field share that one view model and the
        // application-scoped loader.
        app.chatlist.viewmodel.Injector.injectDecoder(instance, app.chatlist.viewmodel.DecoderFactory.provideDecoder(instance, viewModel, imageLoader));
      };

  // The station data (StationApi), one for the app.
  final Provider<app.station.StationRepository> stationRepositoryProvider = DoubleCheck.provider(() ->
      new app.station.StationRepositoryImpl(glamApiBuilderProvider.get().createMoshi(app.station.di.StationApi.class)));

  // Who viewed my profile: TeldeRoActivity hosts TeldeRoFragment, whose view model StoreViewModelModule makes.
  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.station.teldero.TeldeRoActivity>> teldeRoActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.station.teldero.ui.TeldeRoFragment>> teldeRoFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        teldero.TeldeRoFragmentInjector.injectImageLoader(instance,
            new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(appComponentImpl.contextProvider.get())));
        // The profile-viewer page's factory combines the cached station, time, profile, store and
        // preference sources.
        teldero.TeldeRoFragmentInjector.injectViewModelFactory(instance, new app.station.di.StoreViewModelModule().createStoreViewModelFactory(
            appComponentImpl.resourcesProvider.get(), appComponentImpl.stationRepositoryProvider.get(),
            appComponentImpl.timeDataSourceProvider.get(), appComponentImpl.profileDataSourceProvider.get(),
            appComponentImpl.storeDataSourceProvider.get(), appComponentImpl.prefManagerProvider.get()));
      };

  // The Station tab and the sent likes. Their view models come from one factory
  // (MainStationViewModelModule); its like manager belongs to the hosting activity (its like dialogs).
  app.station.di.MainStationViewModelModule.StationViewModelFactory stationViewModelFactory(androidx.fragment.app.Fragment fragment) {
    // The host must be an AppCompatActivity. The like dialogs and like manager are built for it on
    // each call.
    androidx.appcompat.app.AppCompatActivity host = (androidx.appcompat.app.AppCompatActivity) fragment.requireActivity();
    com.jallelor.cupist.like.data.source.LikeDataSource likes = likeDataSourceProvider.get();
    app.like.LikeDialogProvider dialogs = app.like.LikeFactory.Companion.createLikeDialogProvider(host,
        new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(glamApp)), likes, profileDataSourceProvider.get());
    com.jallelor.cupist.like.ActivityLikeManager likeManager = app.like.LikeFactory.Companion.createLikeManager(host, dialogs, likes,
        storeDataSourceProvider.get(), prefManagerProvider.get(), profileDataSourceProvider.get());
    app.di.rating.RatingModule ratingModule = new app.di.rating.RatingModule();
    // A rating source is built per call, the same way as in the rating and profile factories.
    com.jallelor.cupist.rating.data.RatingDataSource ratings = ratingModule.provideRatingDataSource(glamDatabaseProvider.get(),
        ratingModule.provideRatingApi(glamApiBuilderProvider.get()),
        app.di.time.RemoteApiFactory.create(new app.di.time.TimeModule(), glamApiBuilderProvider).get(), prefManagerProvider.get());
    // Each Station fragment gets a new factory, but every one shares the cached like, feature,
    // notification, station, badge, time, profile and preference sources.
    return new app.station.di.MainStationViewModelModule().createStationViewModelFactory(resourcesProvider.get(), likeManager,
        featureRepositoryProvider.get(), notificationRepositoryProvider.get(), stationRepositoryProvider.get(), ratings,
        badgeRepositoryProvider.get(), timeDataSourceProvider.get(), profileDataSourceProvider.get(), prefManagerProvider.get());
  }

  private final Provider<AndroidInjector.Factory<app.station.main.MainStationFragment>> stationMainStationFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        app.station.main.MemberInjector.injectBadgeRepository(instance, appComponentImpl.badgeRepositoryProvider.get());
        app.station.main.MemberInjector.injectSession(instance,
            new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(appComponentImpl.contextProvider.get())));
        // The Station tab gets the cached badge repository, an application-scoped loader and a
        // factory built on its host.
        app.station.main.MemberInjector.injectRouter(instance, appComponentImpl.stationViewModelFactory(instance));
      };

  private final Provider<AndroidInjector.Factory<station.notification.NotificationFragment>> stationNotificationFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        station.notification.ProfileInjector.injectTracker(instance,
            new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(appComponentImpl.contextProvider.get())));
        // The notification page gets the same kind of Station factory and an application-scoped
        // loader.
        station.notification.ProfileInjector.injectPresenter(instance, appComponentImpl.stationViewModelFactory(instance));
      };

  private final Provider<AndroidInjector.Factory<app.base2.BaseActivity>> stationBelteNexActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.station.sent.BelteNexFragment>> stationBelteNexFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The sent-likes page receives its Station factory through injectFactory.
        app.beltenex.BelteNexFragmentInjector.injectFactory(instance, appComponentImpl.stationViewModelFactory(instance));
      };

  // The Station tab's received-interest page.
  private final Provider<AndroidInjector.Factory<app.station.ui.StationFragment>> stationFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The received-interest page gets a Station factory and an application-scoped loader.
        instance.viewModelFactory = appComponentImpl.stationViewModelFactory(instance);
        instance.imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(appComponentImpl.contextProvider.get()));
      };

  // The photo regulation notice: RegulationPhotoActivity hosts RegulationPhotoFragment (the user's photo, the way
  // to a new one).
  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.message.ui.regulation.RegulationPhotoActivity>> regulationPhotoActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.message.ui.regulation.RegulationPhotoFragment>> regulationPhotoFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        instance.imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(appComponentImpl.contextProvider.get()));
        // The regulation page reads the cached profile source directly.
        instance.profile = appComponentImpl.profileDataSourceProvider.get();
      };

  // ============================================================================================
  // The chat room and the refund history (its presenter-less activity reads the cached history).
  // ============================================================================================
  private final Provider<AndroidInjector.Factory<app.base2.BaseActivity>> chatBaseActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);

  /** The chat room's view model, one per activity (kept across configuration changes by its ViewModelStore). */
  private app.chat.room.ChatRoomViewModel chatRoomViewModel(com.jallelor.cupist.chat.room.ChatRoomActivity activity) {
    // The view model is stored in the activity's ViewModelStore, and this factory runs only while
    // none is stored.
    return new androidx.lifecycle.ViewModelProvider(activity, new androidx.lifecycle.ViewModelProvider.Factory() {
      @Override
      @SuppressWarnings("unchecked")
      public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
        // Each module is built inside create, so after a configuration change, when create is not
        // called, none of them is made again.
        app.injection.malice.MaliceModule maliceModule = new app.injection.malice.MaliceModule();
        report.ReportModule reportModule = new report.ReportModule();
        app.di.subcomponent.SettingModule settingModule = new app.di.subcomponent.SettingModule();
        return (T) new app.chat.room.ChatRoomViewModel(resourcesProvider.get(), profileDataSourceProvider.get(),
            chatDataSourceProvider.get(), maliceModule.provideMaliceDataSource(maliceModule.provideMaliceApi(glamApiBuilderProvider.get())),
            reportModule.provideReportDataSource(reportModule.provideReportApi(glamApiBuilderProvider.get()), profileDataSourceProvider.get(),
                glamDatabaseProvider.get()),
            timeDataSourceProvider.get(), notificationRepositoryProvider.get(),
            settingModule.provideSettingDataSource(dataManagerProvider.get(), settingModule.provideSettingApi(glamApiBuilderProvider.get()),
                prefManagerProvider.get()),
            prefManagerProvider.get());
      }
    }).get(app.chat.room.ChatRoomViewModel.class);
  }

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.chat.room.ChatRoomActivity>> chatRoomActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        // The base members go in first. Everything after them is built around the view model that
        // is read next.
        injectBaseActivity2(appComponentImpl, instance);
        app.chat.room.ChatRoomViewModel viewModel = appComponentImpl.chatRoomViewModel(instance);
        app.common.util.ImageLoader imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
        app.chat.room.ChatRoomActivityInjector.injectViewModel(instance, viewModel);
        // The message helper, presenter and layout manager are each built from the same view model
        // and loader.
        app.chat.room.ChatRoomActivityInjector.injectMessage(instance, app.chat.room.ChatRoomMessageFactory.provideMessage(instance, viewModel, imageLoader));
        app.chat.room.ChatRoomActivityInjector.injectPresenter(instance, imageLoader);
        app.chat.room.ChatRoomActivityInjector.injectListener(instance, app.chat.room.ChatRoomPresenterFactory.providePresenter(instance, viewModel, imageLoader));
        app.chat.room.ChatRoomActivityInjector.injectLayoutManager(instance, app.chat.room.ChatRoomLayoutManagerFactory.provideLinearLayoutManager(instance, viewModel));
        // ChatRoomRepositoryFactory is given the activity as an inline provider, plus the provider
        // objects themselves rather than their values.
        app.chat.room.ChatRoomActivityInjector.injectProvider(instance, app.chat.room.ChatRoomRepositoryFactory.create(() -> instance,
            appComponentImpl.chatDataSourceProvider, appComponentImpl.profileDataSourceProvider, appComponentImpl.prefManagerProvider));
      };

  // ============================================================================================
  // Settings, account, blocking, report, invite, help. The screens whose presenters build
  // their own repositories only need the base activity's injector.
  // ============================================================================================
  private final Provider<AndroidInjector.Factory<app.base2.BaseActivity>> settingsBaseActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> injectBaseActivity(appComponentImpl, instance);

  /**
   * DoubleCheck keeps one result of provideRequestHelper for the settings screens. Other callers
   * of provideRequestHelper in this file call it themselves.
   */
  private final Provider<app.relateduser.cache.GlamCache> settingsGlamCacheProvider =
      DoubleCheck.provider(app.di2.AppModule.Companion::provideRequestHelper);

  /** The report dialog's view-model factory (ReportModule's data source on the Moshi ReportApi). */
  private report.ReportViewModelFactoryProvider.ReportViewModelFactory settingsReportViewModelFactory() {
    report.ReportModule module = new report.ReportModule();
    // A new factory and report source per call. The database goes in twice, once to the data
    // source and once to the factory.
    return new report.ReportViewModelFactoryProvider().provideReportViewModelFactory(
        module.provideReportDataSource(module.provideReportApi(glamApiBuilderProvider.get()), profileDataSourceProvider.get(),
            glamDatabaseProvider.get()), glamDatabaseProvider.get(), settingsGlamCacheProvider.get());
  }

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.report.ui.dialog.ReportDialogActivity>> settingsReportDialogActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        injectBaseActivity(appComponentImpl, instance);
        // The report activity gets its own factory after the base members.
        app.di.report.ReportActivityInjector.injectPresenter(instance, appComponentImpl.settingsReportViewModelFactory());
      };

  private final Provider<AndroidInjector.Factory<app.di.report.ReportDialogFragment>> settingsReportDialogFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The report dialog fragment gets its factory through ReportSubcomponentInjector.
        app.di.report.ReportSubcomponentInjector.injectPresenter(instance, appComponentImpl.settingsReportViewModelFactory());
      };

  /** The report's other-reason sheet shares the report activity's view model through the same factory. */
  private final Provider<AndroidInjector.Factory<app.di.report.ReportDialog>> settingsReportDialogInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The other-reason sheet receives its factory through ReportFragmentInjector.
        app.di.report.ReportFragmentInjector.injectPresenter(instance, appComponentImpl.settingsReportViewModelFactory());
      };

  /** The settings screen's view-model factory (SettingModule's repository, RegisterProvidersModule's agreement repository). */
  private app.di.subcomponent.SettingViewModelFactory.SettingViewModelCreator settingViewModelFactory() {
    app.di.subcomponent.SettingModule settingModule = new app.di.subcomponent.SettingModule();
    register.RegisterProvidersModule registerModule = new register.RegisterProvidersModule();
    // A new factory per call on a fresh setting source and register repository, beside the cached
    // profile, notification, authorization, feature and preference sources.
    return new app.di.subcomponent.SettingViewModelFactory().createFactory(resourcesProvider.get(),
        settingModule.provideSettingDataSource(dataManagerProvider.get(), settingModule.provideSettingApi(glamApiBuilderProvider.get()),
            prefManagerProvider.get()),
        profileDataSourceProvider.get(), notificationRepositoryProvider.get(), authorizationDataSourceProvider.get(),
        registerModule.provideRegisterRepository(registerModule.provideRegisterApi(glamApiBuilderProvider.get())),
        featureRepositoryProvider.get(), prefManagerProvider.get());
  }

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.setting.SettingFragment>> settingFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The settings fragment gets a new settings factory for each injection.
        app.di.subcomponent.SettingFragmentInjector.injectFragment(instance, appComponentImpl.settingViewModelFactory());
      };

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.invite.ui.InviteFragment>> settingsInviteFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The invite screen's factory needs only resources, the user source and preferences.
        app.invite.di.InviteFragmentInjector.injectFragment(instance, new app.profile.viewmodel.ViewModelFactoryProvider().createFactory(
            appComponentImpl.resourcesProvider.get(), appComponentImpl.userDataSourceProvider.get(), appComponentImpl.prefManagerProvider.get()));
      };

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.blocking.phone.BlockingPhoneActivity>> settingsBlockingPhoneActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        injectBaseActivity(appComponentImpl, instance);
        // The blocking view model is constructed directly, on a new BlockingRepository that uses
        // the settings section's cached cache object.
        app.blocking.phone.BlockingPhoneViewModel viewModel = new app.blocking.phone.BlockingPhoneViewModel(
            new com.jallelor.cupist.blocking.data.source.BlockingRepository(
                appComponentImpl.glamApiBuilderProvider.get().createMoshi(api.BlockingApi.class),
                appComponentImpl.glamDatabaseProvider.get(), appComponentImpl.settingsGlamCacheProvider.get()));
        // The router, the presenter and the helper all receive that one view model.
        app.blocking.phone.BlockingPhoneMembersInjector.injectRouter(instance, viewModel);
        app.blocking.phone.BlockingPhoneMembersInjector.injectPresenter(instance,
            app.blocking.phone.BlockingPhoneDelegateFactory.providePresenter(instance, viewModel));
        app.blocking.phone.BlockingPhoneMembersInjector.injectHelper(instance,
            app.blocking.phone.BlockingPhoneDependencyFactory.provideDependency(instance, viewModel));
      };

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.help.faq.FaqActivity>> settingsFaqActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        injectBaseActivity(appComponentImpl, instance);
        app.help.HelpModule helpModule = new app.help.HelpModule();
        // A new help module, API and data source for each FAQ activity.
        faq.FaqActivityMembersInjector.injectPresenter(instance, new app.help.FaqViewModelProvider().getFaqViewModel(instance,
            helpModule.provideHelpDataSource(helpModule.provideHelpApi(appComponentImpl.glamApiBuilderProvider.get()))));
      };

  /** The fix feedback screen grants the review reward through ReviewRepository (FeedbackFixActivitySubcomponent). */
  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.ui.feedback.FeedbackFixActivity>> settingsFeedbackFixActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        injectBaseActivity(appComponentImpl, instance);
        // FeedbackFixActivity receives the cached ReviewRepository through FeedbackFixHelper.
        com.jallelor.cupist.ui.feedback.FeedbackFixHelper.setRewardManager(instance, appComponentImpl.reviewRepositoryProvider.get());
      };

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.businessinfo.BusinessInfoActivity>> settingsBusinessInfoActivityInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        injectBaseActivity(appComponentImpl, instance);
        // The business info activity's view model comes from obtainViewModel on the activity.
        app.businessinfo.BusinessInfoActivityMembersInjector.injectRouter(instance,
            new app.businessinfo.BusinessInfoViewModelProvider().obtainViewModel(instance));
      };

  /** The FAQ list shares its activity's FaqStore. */
  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.help.faq.FaqFragment>> settingsFaqFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The FAQ fragment must be hosted by a FaqActivity whose viewModel is already set, or the
        // cast or the read fails.
        faq.FaqStore store = ((com.jallelor.cupist.help.faq.FaqActivity) instance.requireActivity()).viewModel;
        app.common.util.ImageLoader imageLoader = new app.common.util.ImageLoader(com.bumptech.glide.Glide.with(instance));
        instance.viewModel = store;
        instance.faqSource = imageLoader;
        // The binding, adapter and layout manager are all built from that store and one
        // fragment-scoped loader.
        instance.fragmentBinding = faq.FaqModule.createBinding(instance, store, imageLoader);
        instance.faqAdapter = faq.FaqModule.createAdapter(instance, store, imageLoader);
        instance.faqLayoutManager = faq.FaqModule.createLayoutManager(instance.requireContext());
      };

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.businessinfo.BusinessInfoFragment>> settingsBusinessInfoFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The host must be an AppCompatActivity. The binding is inflated from the view model just
        // obtained.
        app.businessinfo.BusinessInfoViewModel viewModel = new app.businessinfo.BusinessInfoViewModelProvider()
            .obtainViewModel((androidx.appcompat.app.AppCompatActivity) instance.requireActivity());
        instance.viewModel = viewModel;
        instance.fragmentBinding = new app.businessinfo.BusinessInfoBindingFactory().inflateBinding(instance, viewModel);
      };

  private final Provider<AndroidInjector.Factory<com.jallelor.cupist.feedback.ui.good.FeedbackGoodFragment>> settingsFeedbackGoodFragmentInjectorFactoryProvider =
      () -> arg0 -> instance -> {
        instance.androidInjector = appComponentImpl.dispatchingAndroidInjectorOfObject();
        // The feedback fragment's factory is built per injection on the cached resources, user
        // source and features.
        feedback.di.FeedbackGoodFragmentInjector.injectFactory(instance, new app.feedback.di.FeedbackGoodFragmentSubcomponent2()
            .createViewModelFactory(appComponentImpl.resourcesProvider.get(), appComponentImpl.userDataSourceProvider.get(),
                appComponentImpl.featureRepositoryProvider.get()));
      };
}
