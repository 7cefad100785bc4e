/*
 * Supplies SettingApi for injection. get() resolves a GlamApiBuilder from its provider and passes
 * it to the static provideApi. That method asks the module's provideSettingApi for the API and
 * checks the result for null. The builder provider is untouched until get() runs.
 */
package app.di.subcomponent;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingApiServiceFactory implements Factory<SettingApi> {
    private final SettingModule module;
    private final Provider<GlamApiBuilder> apiBuilderProvider;

    public SettingApiServiceFactory(SettingModule module, Provider<GlamApiBuilder> apiBuilderProvider) {
        this.module = module;
        this.apiBuilderProvider = apiBuilderProvider;
    }

    @Override
    public SettingApi get() {
        // A fresh builder is fetched and the module is asked again on every call; this factory
        // keeps no earlier result.
        return provideApi(module, apiBuilderProvider.get());
    }

    public static SettingApiServiceFactory create(SettingModule module, Provider<GlamApiBuilder> apiBuilderProvider) {
        return new SettingApiServiceFactory(module, apiBuilderProvider);
    }

    /**
     * Static form used when the builder is already available; the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static SettingApi provideApi(SettingModule module, GlamApiBuilder apiBuilder) {
        return Preconditions.checkNotNullFromProvides(module.provideSettingApi(apiBuilder));
    }
}
