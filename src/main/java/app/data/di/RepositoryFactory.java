/*
 * Dagger factory for FeatureRepository that combines a ConfigApi, a PrefManager, a
 * FirebaseMessaging instance and an IpLocationDataSource. create only stores the module and the
 * four providers. get() resolves every provider on each call and passes the results to the static
 * provideRepository, which asks the module's provideFeatureRepository for the instance.
 */
package app.data.di;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.google.firebase.messaging.FirebaseMessaging;

import app.feature.FeatureRepository;
import config.api.ConfigApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<FeatureRepository> {
    private final FeatureModule module;

    private final Provider<ConfigApi> apiProvider;

    private final Provider<PrefManager> prefManagerProvider;

    private final Provider<FirebaseMessaging> messagingProvider;

    private final Provider<IpLocationDataSource> ipLocationProvider;

    public RepositoryFactory(
            FeatureModule module,
            Provider<ConfigApi> apiProvider,
            Provider<PrefManager> prefManagerProvider,
            Provider<FirebaseMessaging> messagingProvider,
            Provider<IpLocationDataSource> ipLocationProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.prefManagerProvider = prefManagerProvider;
        this.messagingProvider = messagingProvider;
        this.ipLocationProvider = ipLocationProvider;
    }

    public static RepositoryFactory create(FeatureModule module, Provider<ConfigApi> apiProvider, Provider<PrefManager> prefManagerProvider, Provider<FirebaseMessaging> messagingProvider, Provider<IpLocationDataSource> ipLocationProvider) {
        return new RepositoryFactory(module, apiProvider, prefManagerProvider, messagingProvider, ipLocationProvider);
    }

    public static FeatureRepository provideRepository(FeatureModule instance, ConfigApi api, PrefManager prefManager, FirebaseMessaging messaging, IpLocationDataSource ipSource) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
        // callers of this method never receive null.
        return Preconditions.checkNotNullFromProvides(instance.provideFeatureRepository(api, prefManager, messaging, ipSource));
    }

    @Override
    public FeatureRepository get() {
        // Providers are resolved left to right: ConfigApi, PrefManager, FirebaseMessaging, then IP
        // location. If one throws, the ones after it are not queried and no repository is built.
        return provideRepository(module, apiProvider.get(), prefManagerProvider.get(), messagingProvider.get(), ipLocationProvider.get());
    }

}
