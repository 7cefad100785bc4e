/*
 * Dagger factory for MatchingDataSource. It holds four providers, for LikeApi, IntroduceApi,
 * UserApi and PreferenceApi, resolves all of them on each get(), and passes the results in that
 * order to MatchingModule.provideMatchingDataSource through the static provideMatchingDataSource.
 */
package app.matching.di;

import com.jallelor.cupist.matching.data.source.MatchingDataSource;
import com.jallelor.cupist.user.data.remote.UserApi;

import app.like.LikeApi;
import api.preference.PreferenceApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchingDataSourceFactory implements Factory<MatchingDataSource> {
    private final MatchingModule module;

    /**
     * Supplies the LikeApi passed as the module's first argument, localData.
     */
    private final Provider<LikeApi> localProvider;

    private final Provider<IntroduceApi> apiServiceProvider;

    private final Provider<UserApi> userApiProvider;

    /**
     * Supplies the PreferenceApi passed last, as settings.
     */
    private final Provider<PreferenceApi> settingsProvider;

    public MatchingDataSourceFactory(
            MatchingModule module,
            Provider<LikeApi> localProvider,
            Provider<IntroduceApi> apiServiceProvider,
            Provider<UserApi> userApiProvider,
            Provider<PreferenceApi> settingsProvider) {
        this.module = module;
        this.localProvider = localProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.userApiProvider = userApiProvider;
        this.settingsProvider = settingsProvider;
    }

    public static MatchingDataSourceFactory create(MatchingModule module, Provider<LikeApi> localProvider, Provider<IntroduceApi> apiServiceProvider, Provider<UserApi> userApiProvider, Provider<PreferenceApi> settingsProvider) {
        return new MatchingDataSourceFactory(module, localProvider, apiServiceProvider, userApiProvider, settingsProvider);
    }

    public static MatchingDataSource provideMatchingDataSource(MatchingModule instance, LikeApi localData, IntroduceApi apiService, UserApi userApi, PreferenceApi settings) {
        // The module receives localData, apiService, userApi and settings in this order; a null
        // result throws NullPointerException rather than being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideMatchingDataSource(localData, apiService, userApi, settings));
    }

    @Override
    public MatchingDataSource get() {
        // All four providers are resolved before the module is called, so a failure in any
        // provider stops creation.
        return provideMatchingDataSource(module, localProvider.get(), apiServiceProvider.get(), userApiProvider.get(), settingsProvider.get());
    }

}
