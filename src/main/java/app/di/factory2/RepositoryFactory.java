/*
 * Supplies NearbyRepository instances for injection. get() resolves the API, the IntroduceApi
 * source and the PrefManager from their providers, then passes them to the static
 * provideRepository. That method delegates to the module's provideNearbyRepository and checks the
 * result for null. No provider is queried until get() is called.
 */
package app.di.factory2;

import com.jallelor.cupist.data.local.PrefManager;

import app.matching.di.IntroduceApi;
import app.nearby.api.NearbyApi;
import app.nearby.repository.NearbyRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<NearbyRepository> {
    private final NearbyModule module;
    private final Provider<NearbyApi> apiProvider;
    private final Provider<IntroduceApi> dataSourceProvider;
    private final Provider<PrefManager> prefProvider;

    public RepositoryFactory(
            NearbyModule module,
            Provider<NearbyApi> apiProvider,
            Provider<IntroduceApi> dataSourceProvider,
            Provider<PrefManager> prefProvider
    ) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.prefProvider = prefProvider;
    }

    @Override
    public NearbyRepository get() {
        // Each call resolves all three providers again and asks the module for a repository, so
        // caching depends only on the providers and the module.
        return provideRepository(module, apiProvider.get(), dataSourceProvider.get(), prefProvider.get());
    }

    public static RepositoryFactory create(
            NearbyModule module,
            Provider<NearbyApi> apiProvider,
            Provider<IntroduceApi> dataSourceProvider,
            Provider<PrefManager> prefProvider
    ) {
        return new RepositoryFactory(module, apiProvider, dataSourceProvider, prefProvider);
    }

    public static NearbyRepository provideRepository(
            NearbyModule module,
            NearbyApi api,
            IntroduceApi dataSource,
            PrefManager pref
    ) {
        // A null repository from the module makes checkNotNullFromProvides throw rather than
        // return null.
        return Preconditions.checkNotNullFromProvides(module.provideNearbyRepository(api, dataSource, pref));
    }
}
