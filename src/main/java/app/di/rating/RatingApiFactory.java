/*
 * Lets Dagger obtain a RatingApi: get resolves a GlamApiBuilder from its Provider and passes it,
 * with the RatingModule, to the static provideRatingApi. That method calls the module's
 * provideRatingApi and throws if the result is null. create and the constructor only store the two
 * references.
 */
package app.di.rating;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.rating.data.remote.RatingApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingApiFactory implements Factory<RatingApi> {
    private final RatingModule module;

    private final Provider<GlamApiBuilder> builderProvider;

    public RatingApiFactory(RatingModule module, Provider<GlamApiBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static RatingApiFactory create(RatingModule module, Provider<GlamApiBuilder> builderProvider) {
        return new RatingApiFactory(module, builderProvider);
    }

    public static RatingApi provideRatingApi(RatingModule instance, GlamApiBuilder builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideRatingApi(builder));
    }

    @Override
    public RatingApi get() {
        return provideRatingApi(module, builderProvider.get());
    }
}
