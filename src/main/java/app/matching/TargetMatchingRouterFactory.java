/*
 * Dagger factory for the TargetMatchingViewModelFactory. An instance stores a
 * TargetMatchingViewModelProvider plus providers for matching data, profile data, preferences and
 * the feature repository. get() resolves them and forwards them to the static provideRouter, which
 * calls createFactory and refuses a null result. The static method can also be called directly
 * when all four values are already in hand.
 */
package app.matching;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.matching.data.source.MatchingDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;

import javax.inject.Provider;

import app.feature.FeatureRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the TargetMatchingViewModelProvider.TargetMatchingViewModelFactory from four data dependencies; each get() asks
 * every provider again.
 */
public final class TargetMatchingRouterFactory implements Factory<TargetMatchingViewModelProvider.TargetMatchingViewModelFactory> {

    /**
     * Held directly rather than through a Provider, so the same instance serves every get() call.
     */
    private final TargetMatchingViewModelProvider router;
    private final Provider<MatchingDataSource> matchingDataSourceProvider;
    private final Provider<ProfileDataSource> profileDataSourceProvider;
    private final Provider<PrefManager> prefManagerProvider;
    private final Provider<FeatureRepository> useCaseProvider;

    /**
     * Stores its arguments unchecked; a null provider surfaces only when get() is called.
     */
    public TargetMatchingRouterFactory(TargetMatchingViewModelProvider router,
                                       Provider<MatchingDataSource> matchingDataSourceProvider,
                                       Provider<ProfileDataSource> profileDataSourceProvider,
                                       Provider<PrefManager> prefManagerProvider,
                                       Provider<FeatureRepository> useCaseProvider) {
        this.router = router;
        this.matchingDataSourceProvider = matchingDataSourceProvider;
        this.profileDataSourceProvider = profileDataSourceProvider;
        this.prefManagerProvider = prefManagerProvider;
        this.useCaseProvider = useCaseProvider;
    }

    public static TargetMatchingRouterFactory create(TargetMatchingViewModelProvider router,
                                                     Provider<MatchingDataSource> matchingDataSourceProvider,
                                                     Provider<ProfileDataSource> profileDataSourceProvider,
                                                     Provider<PrefManager> prefManagerProvider,
                                                     Provider<FeatureRepository> useCaseProvider) {
        // Equivalent to the constructor, offered as a static entry point.
        return new TargetMatchingRouterFactory(router, matchingDataSourceProvider, profileDataSourceProvider, prefManagerProvider, useCaseProvider);
    }

    public static TargetMatchingViewModelProvider.TargetMatchingViewModelFactory provideRouter(
            TargetMatchingViewModelProvider router, MatchingDataSource matchingDataSource,
            ProfileDataSource profileDataSource, PrefManager prefManager, FeatureRepository useCase) {
        // checkNotNullFromProvides throws when createFactory returns null, so a null factory never
        // reaches callers.
        return Preconditions.checkNotNullFromProvides(router.createFactory(matchingDataSource, profileDataSource, prefManager, useCase));
    }

    @Override
    public TargetMatchingViewModelProvider.TargetMatchingViewModelFactory get() {
        // Providers are resolved in createFactory's parameter order: matching, profile,
        // preferences, then feature repository.
        return provideRouter(router, matchingDataSourceProvider.get(), profileDataSourceProvider.get(), prefManagerProvider.get(), useCaseProvider.get());
    }
}
