package app.di.rating;

import com.jallelor.cupist.data.remote.GlamApiBuilder;
import com.jallelor.cupist.rating.data.remote.RatingApi;

import javax.inject.Provider;

import rh.c_2;
import rh.f_2;

/**
 * Creates RatingApi through the module from a GlamApiBuilder. The builder is fetched again on
 * every get(), and no result is cached here.
 */
public final class RatingApiFactory implements c_2<RatingApi> {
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
        return f_2.e(instance.provideRatingApi(builder));
    }

    @Override
    public RatingApi get() {
        return provideRatingApi(module, builderProvider.get());
    }
}
