/*
 * Dagger factory that produces an IdentificationManager from the module and seven dependencies: an
 * authorization repository, config and user sources, notification, feature and purchase
 * repositories, and an authorization data source. The constructor or create stores one Provider
 * per dependency. On every call, get resolves all seven and forwards them through provideService
 * to the module's provideIdentificationManager. No result is cached, so each get builds anew
 * unless the Providers or the module hand back shared objects.
 */
package app.di.providers;

import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.config.data.source.ConfigDataSource;
import com.jallelor.cupist.data.source.user.UserDataSource;

import javax.inject.Provider;

import app.authorization.AuthorizationRepository2;
import app.feature.FeatureRepository;
import app.purchase.PurchaseRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.notification.model.NotificationRepository;

public final class ManagerFactory implements Factory<IdentificationManager> {
  private final IdentificationModule module;

  private final Provider<AuthorizationRepository2> repositoryProvider;

  private final Provider<ConfigDataSource> configProvider;

  private final Provider<UserDataSource> userProvider;

  /**
   * Provides the NotificationRepository, which is passed fourth to provideIdentificationManager.
   */
  private final Provider<NotificationRepository> storeProvider;

  /**
   * Provides the FeatureRepository, which is passed fifth to provideIdentificationManager.
   */
  private final Provider<FeatureRepository> analyticsProvider;

  private final Provider<AuthorizationDataSource> authProvider;

  /**
   * Provides the PurchaseRepository, which is passed last to provideIdentificationManager.
   */
  private final Provider<PurchaseRepository> sessionProvider;

  public ManagerFactory(IdentificationModule module,
      Provider<AuthorizationRepository2> repositoryProvider,
      Provider<ConfigDataSource> configProvider, Provider<UserDataSource> userProvider,
      Provider<NotificationRepository> storeProvider,
      Provider<FeatureRepository> analyticsProvider,
      Provider<AuthorizationDataSource> authProvider,
      Provider<PurchaseRepository> sessionProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.userProvider = userProvider;
    this.storeProvider = storeProvider;
    this.analyticsProvider = analyticsProvider;
    this.authProvider = authProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public IdentificationManager get() {
    // Arguments are resolved left to right; because every parameter has a distinct type, a
    // misordered argument fails to compile rather than silently swapping values.
    return provideService(module, repositoryProvider.get(), configProvider.get(), userProvider.get(), storeProvider.get(), analyticsProvider.get(), authProvider.get(), sessionProvider.get());
  }

  public static ManagerFactory create(IdentificationModule module,
      Provider<AuthorizationRepository2> repositoryProvider,
      Provider<ConfigDataSource> configProvider, Provider<UserDataSource> userProvider,
      Provider<NotificationRepository> storeProvider,
      Provider<FeatureRepository> analyticsProvider,
      Provider<AuthorizationDataSource> authProvider,
      Provider<PurchaseRepository> sessionProvider) {
    return new ManagerFactory(module, repositoryProvider, configProvider, userProvider, storeProvider, analyticsProvider, authProvider, sessionProvider);
  }

  public static IdentificationManager provideService(IdentificationModule instance,
      AuthorizationRepository2 authorizationRepository, ConfigDataSource configDataSource,
      UserDataSource userDataSource, NotificationRepository notificationRepository,
      FeatureRepository featureRepository, AuthorizationDataSource authorizationDataSource,
      PurchaseRepository purchaseRepository) {
    // checkNotNullFromProvides turns a null manager into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideIdentificationManager(authorizationRepository, configDataSource, userDataSource, notificationRepository, featureRepository, authorizationDataSource, purchaseRepository));
  }
}
