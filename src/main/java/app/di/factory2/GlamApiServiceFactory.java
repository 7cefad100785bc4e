package app.di.factory2;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import app.nearby.api.NearbyApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the NearbyApi on each get() by delegating to the module's provideRemoteApi.
 */
public final class GlamApiServiceFactory implements Factory<NearbyApi> {
    private final NearbyModule module;
    private final Provider<GlamApiBuilder> builderProvider;

    public GlamApiServiceFactory(NearbyModule module, Provider<GlamApiBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public NearbyApi get() {
        // A fresh builder is taken from the provider on every call, so any scoping comes from that
        // provider.
        return provideApi(module, builderProvider.get());
    }

    public static GlamApiServiceFactory create(NearbyModule module, Provider<GlamApiBuilder> builderProvider) {
        return new GlamApiServiceFactory(module, builderProvider);
    }

    /**
     * The module's result passes through Preconditions.checkNotNullFromProvides before being returned, so callers receive what that
     * wrapper yields.
     */
    public static NearbyApi provideApi(NearbyModule module, GlamApiBuilder builder) {
        return Preconditions.checkNotNullFromProvides(module.provideRemoteApi(builder));
    }
}
