package app.di.subcomponent;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import rh.c_2;
import rh.f_2;

/**
 * Creates SettingApi from a builder obtained fresh on each get().
 */
public final class SettingApiServiceFactory implements c_2<SettingApi> {
    private final SettingModule module;
    private final Provider<GlamApiBuilder> apiBuilderProvider;

    public SettingApiServiceFactory(SettingModule module, Provider<GlamApiBuilder> apiBuilderProvider) {
        this.module = module;
        this.apiBuilderProvider = apiBuilderProvider;
    }

    @Override
    public SettingApi get() {
        return provideApi(module, apiBuilderProvider.get());
    }

    public static SettingApiServiceFactory create(SettingModule module, Provider<GlamApiBuilder> apiBuilderProvider) {
        return new SettingApiServiceFactory(module, apiBuilderProvider);
    }

    /**
     * Static form used when the builder is already available; the result goes through f_2.e.
     */
    public static SettingApi provideApi(SettingModule module, GlamApiBuilder apiBuilder) {
        return f_2.e(module.createSettingApi(apiBuilder));
    }
}
