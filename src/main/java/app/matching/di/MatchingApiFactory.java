/*
 * Dagger factory that builds an IntroduceApi from a GlamApiBuilder via
 * MatchingModule.provideIntroduceApi; IntroduceApi has no import, so it resolves within this
 * package.
 */
package app.matching.di;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchingApiFactory implements Factory<IntroduceApi> {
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
        return Preconditions.checkNotNullFromProvides(instance.provideIntroduceApi(builder));
    }

    @Override
    public IntroduceApi get() {
        // A builder is fetched from the provider on every call, so each get() makes a new module
        // call and passes the result through provideApi's null check.
        return provideApi(module, builderProvider.get());
    }
}
