/*
 * Supplies a CommunityDataSource by passing seven dependencies, each taken from its own Provider,
 * to RepositoryModule.provideMainRepository. Construction only stores the module and the
 * providers, so no dependency is resolved until get() runs. Each get() call resolves all seven
 * providers again and calls the module again. Whether callers end up sharing one repository
 * therefore depends on the module or on scoping outside this class.
 */
package app.ui.main;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.database.GlamDatabase;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;

import app.community.repository.CommunityDataSource;
import app.feature.FeatureRepository;
import app.feed.FeedApi;
import app.message.MessageChannels;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<CommunityDataSource> {
    private final RepositoryModule appModule;

    /**
     * The providers themselves are stored, not their values. Each provider's type decides which
     * parameter of provideMainRepository it feeds.
     */
    private final Provider<FeedApi> apiServiceProvider;
    private final Provider<GlamDatabase> databaseProvider;
    private final Provider<ProfileDataSource> profileDataSourceProvider;
    private final Provider<PrefManager> prefManagerProvider;
    private final Provider<FeatureRepository> sessionManagerProvider;
    private final Provider<MessageChannels> localDataSourceProvider;
    private final Provider<IpLocationDataSource> ipLocationDataSourceProvider;

    /**
     * Stores its arguments as given, and none is checked for null. A null provider or module only
     * fails later, inside get().
     */
    public RepositoryFactory(RepositoryModule appModule, Provider<FeedApi> apiServiceProvider,
        Provider<GlamDatabase> databaseProvider,
        Provider<ProfileDataSource> profileDataSourceProvider,
        Provider<PrefManager> prefManagerProvider, Provider<FeatureRepository> sessionManagerProvider,
        Provider<MessageChannels> localDataSourceProvider,
        Provider<IpLocationDataSource> ipLocationDataSourceProvider) {
        this.appModule = appModule;
        this.apiServiceProvider = apiServiceProvider;
        this.databaseProvider = databaseProvider;
        this.profileDataSourceProvider = profileDataSourceProvider;
        this.prefManagerProvider = prefManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.localDataSourceProvider = localDataSourceProvider;
        this.ipLocationDataSourceProvider = ipLocationDataSourceProvider;
    }

    /**
     * Returns a new factory on every call with the arguments passed on unchanged, and no instance
     * is reused.
     */
    public static RepositoryFactory create(RepositoryModule appModule, Provider<FeedApi>
        apiServiceProvider, Provider<GlamDatabase> databaseProvider,
        Provider<ProfileDataSource> profileDataSourceProvider,
        Provider<PrefManager> prefManagerProvider, Provider<FeatureRepository> sessionManagerProvider,
        Provider<MessageChannels> localDataSourceProvider,
        Provider<IpLocationDataSource> ipLocationDataSourceProvider) {
        return new RepositoryFactory(appModule, apiServiceProvider, databaseProvider,
            profileDataSourceProvider, prefManagerProvider, sessionManagerProvider, localDataSourceProvider,
                ipLocationDataSourceProvider);
    }

    /**
     * Lets a caller that already holds all seven values build the repository without providers.
     * The values go to provideMainRepository in the same order, and a null result from it raises a
     * NullPointerException.
     */
    public static CommunityDataSource provideInstance(RepositoryModule appModule,
        FeedApi apiService, GlamDatabase database, ProfileDataSource profileDataSource, PrefManager prefManager,
        FeatureRepository sessionManager, MessageChannels localDataSource,
        IpLocationDataSource ipLocationDataSource) {
        return Preconditions.checkNotNullFromProvides(appModule.provideMainRepository(apiService, database,
            profileDataSource, prefManager, sessionManager, localDataSource, ipLocationDataSource));
    }

    // 未缓存
    @Override
    public CommunityDataSource get() {
        // The provider get() calls run left to right in parameter order, one per dependency,
        // before the module is called. If any provider throws, the later providers are not asked
        // and the module is never reached.
        return provideInstance(appModule, apiServiceProvider.get(), databaseProvider.get(),
                profileDataSourceProvider.get(), prefManagerProvider.get(), sessionManagerProvider.get(), localDataSourceProvider.get(), ipLocationDataSourceProvider.get());
    }

}
