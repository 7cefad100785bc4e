/*
 * Dagger factory that produces an AuthorizationRepository2 from the module and eight dependencies:
 * two auth APIs, the gateway and user APIs, a statistics callback, the database, DataManager and
 * PrefManager. The constructor or create stores one Provider per dependency. Each get call
 * resolves all eight and passes them through provideRepository to the module's
 * provideIdentificationRepository. Nothing is cached, so repeated get calls build separate
 * repositories unless the Providers or the module return shared objects.
 */
package app.di.providers;

import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.remote.api.glam.GlamApiGateway;
import com.jallelor.cupist.database.GlamDatabase;
import com.jallelor.cupist.user.data.remote.UserApi;

import javax.inject.Provider;

import app.auth.api.AuthApi;
import app.authorization.AuthorizationRepository2;
import com.jallelor.cupist.statistics.data.StatisticsCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.login2.AuthorizationApi;

public final class RepositoryFactory implements Factory<AuthorizationRepository2> {
  private final IdentificationModule module;

  private final Provider<AuthApi> apiProvider;

  /**
   * Supplies the AuthorizationApi, which is distinct from the AuthApi in apiProvider; both are
   * passed, with AuthApi first.
   */
  private final Provider<AuthorizationApi> secondaryApiProvider;

  private final Provider<GlamApiGateway> gatewayProvider;

  private final Provider<UserApi> userApiProvider;

  /**
   * Supplies the StatisticsCallback, which is handed to the repository fifth.
   */
  private final Provider<StatisticsCallback> statisticsProvider;

  private final Provider<GlamDatabase> databaseProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public RepositoryFactory(IdentificationModule module, Provider<AuthApi> apiProvider,
      Provider<AuthorizationApi> secondaryApiProvider, Provider<GlamApiGateway> gatewayProvider,
      Provider<UserApi> userApiProvider, Provider<StatisticsCallback> statisticsProvider,
      Provider<GlamDatabase> databaseProvider, Provider<DataManager> dataManagerProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.secondaryApiProvider = secondaryApiProvider;
    this.gatewayProvider = gatewayProvider;
    this.userApiProvider = userApiProvider;
    this.statisticsProvider = statisticsProvider;
    this.databaseProvider = databaseProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public AuthorizationRepository2 get() {
    // All eight Providers are queried left to right on every call; an exception from any of them
    // aborts the build before provideIdentificationRepository runs.
    return provideRepository(module, apiProvider.get(), secondaryApiProvider.get(), gatewayProvider.get(), userApiProvider.get(), statisticsProvider.get(), databaseProvider.get(), dataManagerProvider.get(), prefManagerProvider.get());
  }

  public static RepositoryFactory create(IdentificationModule module, Provider<AuthApi> apiProvider,
      Provider<AuthorizationApi> secondaryApiProvider, Provider<GlamApiGateway> gatewayProvider,
      Provider<UserApi> userApiProvider, Provider<StatisticsCallback> statisticsProvider,
      Provider<GlamDatabase> databaseProvider, Provider<DataManager> dataManagerProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new RepositoryFactory(module, apiProvider, secondaryApiProvider, gatewayProvider, userApiProvider, statisticsProvider, databaseProvider, dataManagerProvider, prefManagerProvider);
  }

  /**
   * Static entry for callers that already hold resolved values; it does the same work as get
   * without Providers.
   */
  public static AuthorizationRepository2 provideRepository(IdentificationModule instance,
      AuthApi authApi, AuthorizationApi authorizationApi, GlamApiGateway gateway, UserApi userApi,
      StatisticsCallback statisticsCallback, GlamDatabase database, DataManager dataManager,
      PrefManager prefManager) {
    // checkNotNullFromProvides rejects a null repository with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIdentificationRepository(authApi, authorizationApi, gateway, userApi, statisticsCallback, database, dataManager, prefManager));
  }
}
