/*
 * Dagger factory that yields a ConfigApi by handing a GlamApiBuilder to the module's
 * provideRemoteApi. get() pulls a builder from its provider on each call and routes through the
 * static provideApi, which can also be called directly with a module and builder.
 */
package app.data.di;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import config.api.ConfigApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataApiFactory implements Factory<ConfigApi> {
    private final FeatureModule module;

    private final Provider<GlamApiBuilder> builderProvider;

    public DataApiFactory(FeatureModule module, Provider<GlamApiBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static DataApiFactory create(FeatureModule module, Provider<GlamApiBuilder> builderProvider) {
        return new DataApiFactory(module, builderProvider);
    }

    public static ConfigApi provideApi(FeatureModule instance, GlamApiBuilder builder) {
        // A null return from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteApi(builder));
    }

    @Override
    public ConfigApi get() {
        return provideApi(module, builderProvider.get());
    }
}
