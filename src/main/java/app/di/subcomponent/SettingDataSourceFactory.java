/*
 * Supplies SettingDataSource for injection. get() resolves a DataManager, a SettingApi and a
 * PrefManager from their providers and passes them to the static provideSettingDataSource. That
 * method calls the module's provideSettingDataSource and checks the result for null. The
 * SettingApi provider may itself be a SettingApiServiceFactory, in which case resolving the data
 * source also builds a SettingApi.
 */
package app.di.subcomponent;

import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.setting.data.source.SettingDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingDataSourceFactory implements Factory<SettingDataSource> {
    /**
     * Module shared by all get() calls; it builds each data source from the three resolved values.
     */
    private final SettingModule module;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<SettingApi> settingApiProvider;
    private final Provider<PrefManager> prefProvider;

    public SettingDataSourceFactory(
            SettingModule module,
            Provider<DataManager> dataManagerProvider,
            Provider<SettingApi> settingApiProvider,
            Provider<PrefManager> prefProvider) {
        this.module = module;
        this.dataManagerProvider = dataManagerProvider;
        this.settingApiProvider = settingApiProvider;
        this.prefProvider = prefProvider;
    }

    @Override
    public SettingDataSource get() {
        // Providers are queried in the order data manager, API, then preferences. A failure in an
        // earlier provider stops the later ones from being called.
        return provideSettingDataSource(module, dataManagerProvider.get(), settingApiProvider.get(), prefProvider.get());
    }

    public static SettingDataSourceFactory create(
            SettingModule module,
            Provider<DataManager> dataManagerProvider,
            Provider<SettingApi> settingApiProvider,
            Provider<PrefManager> prefProvider) {
        // Static entry point equivalent to the constructor; nothing is resolved until get().
        return new SettingDataSourceFactory(module, dataManagerProvider, settingApiProvider, prefProvider);
    }

    /**
     * Static form taking resolved dependencies; the module output is wrapped by Preconditions.checkNotNullFromProvides.
     */
    public static SettingDataSource provideSettingDataSource(
            SettingModule module,
            DataManager dataManager,
            SettingApi settingApi,
            PrefManager pref) {
        // A null from the module makes checkNotNullFromProvides throw a NullPointerException
        // instead of returning it.
        return Preconditions.checkNotNullFromProvides(module.provideSettingDataSource(dataManager, settingApi, pref));
    }
}
