/*
 * Supplies a StatisticsManager by taking a Context, a CurrencyConverter and a SelveDexTracker from
 * three providers, in that order, and passing them to
 * StatisticsModule.provideStatisticsDataSource. A PrefsRepositoryFactory can act as the
 * SelveDexTracker provider. The StatisticsManager made here is one of the inputs that
 * StatisticsRepositoryFactory expects, so this factory sits between those two in the statistics
 * graph.
 */
package app.statistics;

import android.content.Context;

import javax.inject.Provider;

import app.analytics.SelveDexTracker;
import app.currency.CurrencyConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Despite the name, this yields StatisticsManager built from Context, CurrencyConverter and
 * SelveDexTracker.
 */
public final class StatisticsDataSourceFactory implements Factory<StatisticsManager> {

	private final StatisticsModule moduleInstance;

	/**
	 * The Context is passed unchanged to the module; whoever binds this provider decides which
	 * Context is supplied.
	 */
	private final Provider<Context> contextProvider;

	/**
	 * apiProvider actually supplies the CurrencyConverter and prefsProvider the SelveDexTracker.
	 */
	private final Provider<CurrencyConverter> apiProvider;

	private final Provider<SelveDexTracker> prefsProvider;

	public StatisticsDataSourceFactory(
			StatisticsModule moduleInstance, 
			Provider<Context> contextProvider, 
			Provider<CurrencyConverter> apiProvider, 
			Provider<SelveDexTracker> prefsProvider) {

		this.moduleInstance = moduleInstance;
		this.contextProvider = contextProvider;
		this.apiProvider = apiProvider;
		this.prefsProvider = prefsProvider;
	}

	@Override
	public StatisticsManager get() {
		return provideStatisticsDataSource(moduleInstance, contextProvider.get(), apiProvider.get(), prefsProvider.get());
	}

	public static StatisticsDataSourceFactory create(
			StatisticsModule moduleInstance, 
			Provider<Context> contextProvider, 
			Provider<CurrencyConverter> apiProvider, 
			Provider<SelveDexTracker> prefsProvider) {

		return new StatisticsDataSourceFactory(moduleInstance, contextProvider, apiProvider, prefsProvider);
	}

	/**
	 * Static and usable without a factory instance; a null from the module throws
	 * NullPointerException.
	 */
	public static StatisticsManager provideStatisticsDataSource(StatisticsModule module, Context context, CurrencyConverter currencyConverter, SelveDexTracker selveDexTracker) {

		StatisticsManager result = Preconditions.checkNotNullFromProvides(module.provideStatisticsDataSource(context, currencyConverter, selveDexTracker));

		return result;
	}
}
