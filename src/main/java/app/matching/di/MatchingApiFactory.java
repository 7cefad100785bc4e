package app.matching.di;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import injection.DaggerFactory;
import injection.DaggerProviders;

/**
 * Supplies IntroduceApi from MatchingModule, with a fresh builder from the provider on each get().
 */
public final class MatchingApiFactory implements DaggerFactory<IntroduceApi> {
    private final MatchingModule module;

    private final Provider<GlamApiBuilder> builderProvider;

    public MatchingApiFactory(MatchingModule module, Provider<GlamApiBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static MatchingApiFactory create(MatchingModule module, Provider<GlamApiBuilder> builderProvider) {
        return new MatchingApiFactory(module, builderProvider);
    }

    public static IntroduceApi provideApi(MatchingModule instance, GlamApiBuilder builder) {
        // A null return from provideIntroduceApi is rejected here.
        return DaggerProviders.checkNotNull(instance.provideIntroduceApi(builder));
    }

    @Override
    public IntroduceApi get() {
        return provideApi(module, builderProvider.get());
    }
}
