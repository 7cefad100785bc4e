/*
 * Wraps one RepositoryModule and a Provider of the API builder so that a FeedApi can be built when
 * asked for. Each get() call takes a builder from the provider and runs the module method again,
 * and nothing is kept between calls.
 */
package app.ui.main;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import app.feed.FeedApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies FeedApi from RepositoryModule.provideRemoteApi, given a GlamApiBuilder.
 */
public final class ApiServiceFactory implements Factory<FeedApi> {
    private final RepositoryModule appModule;
    private final Provider<GlamApiBuilder> provider;

    public ApiServiceFactory(RepositoryModule appModule, Provider<GlamApiBuilder> provider) {
        this.appModule = appModule;
        this.provider = provider;
    }

    public static ApiServiceFactory create(RepositoryModule appModule, Provider<GlamApiBuilder> provider) {
        return new ApiServiceFactory(appModule, provider);
    }

    public static FeedApi provideInstance(RepositoryModule appModule, GlamApiBuilder apiBuilder) {
        // checkNotNullFromProvides throws a NullPointerException if provideRemoteApi returns null,
        // so callers never receive null.
        return Preconditions.checkNotNullFromProvides(appModule.provideRemoteApi(apiBuilder));
    }

    @Override public FeedApi get() {
        return ApiServiceFactory.provideInstance(appModule, provider.get());
    }

}
