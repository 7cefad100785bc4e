/*
 * Dagger factory producing a ConstantDataSource. It stores the ConstantDataModule and a Context
 * provider, and each get() fetches the Context and delegates to the module's
 * provideConstantDataSource.
 */
package app.constant.di;

import android.content.Context;

import com.jallelor.cupist.constant.data.source.ConstantDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConstantDataSourceFactory implements Factory<ConstantDataSource> {

    private final ConstantDataModule module;
    private final Provider<Context> contextProvider;

    public ConstantDataSourceFactory(ConstantDataModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ConstantDataSourceFactory create(ConstantDataModule module, Provider<Context> contextProvider) {
        return new ConstantDataSourceFactory(module, contextProvider);
    }

    public static ConstantDataSource provideConstantDataSource(
            ConstantDataModule module, Context context) {
        // A null return from the module fails here with an exception instead of reaching the
        // injection site.
        return Preconditions.checkNotNullFromProvides(module.provideConstantDataSource(context));
    }

    @Override
    public ConstantDataSource get() {
        // Nothing is cached, so every get() call goes back to the module.
        return provideConstantDataSource(module, contextProvider.get());
    }
}
