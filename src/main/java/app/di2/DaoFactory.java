package app.di2;

import com.jallelor.cupist.database.GlamDatabase;

import javax.inject.Provider;

import dao.GlamDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the GlamDao from a database supplied by the provider; the database is fetched again on
 * every get().
 */
public final class DaoFactory implements Factory<GlamDao> {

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
    public static GlamDao provideDao(GlamDatabase database) {
        return Preconditions.checkNotNullFromProvides(AppModule.providers.dao(database));
    }

    @Override
    public GlamDao get() {
        return provideDao(databaseProvider.get());
    }
}
