package app.di2;

import com.jallelor.cupist.database.GlamDatabase;

import javax.inject.Provider;

import setting.SettingDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the SettingDao from a database supplied by the provider; the database is fetched again on
 * every get().
 */
public final class DaoFactory implements Factory<SettingDao> {

    private final Provider<GlamDatabase> databaseProvider;

    public DaoFactory(Provider<GlamDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static DaoFactory create(Provider<GlamDatabase> databaseProvider) {
        return new DaoFactory(databaseProvider);
    }

    /**
     * Static entry point taking the database directly; the DAO comes from AppModule.providers and
     * passes through Preconditions.checkNotNullFromProvides.
     */
    public static SettingDao provideDao(GlamDatabase database) {
        return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDao(database));
    }

    @Override
    public SettingDao get() {
        return provideDao(databaseProvider.get());
    }
}
