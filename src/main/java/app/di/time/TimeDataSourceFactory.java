/*
 * Builds a TimeDataSource for injection by resolving a TimeApi and a PrefManager from their
 * providers and handing both to TimeModule.provideTimeDataSource. The constructor and create only
 * store the module and the two providers, and nothing is built until get() runs. A null from the
 * module method is turned into an error by checkNotNullFromProvides.
 */
package app.di.time;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.time.data.source.TimeDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeDataSourceFactory implements Factory<TimeDataSource>  {
	private final TimeModule module;
	private final Provider<TimeApi> apiServiceProvider;
	private final Provider<PrefManager> prefManagerProvider;

	public TimeDataSourceFactory(TimeModule module, Provider<TimeApi> apiServiceProvider, Provider<PrefManager> prefManagerProvider){
		this.module = module;
		this.apiServiceProvider = apiServiceProvider;
		this.prefManagerProvider = prefManagerProvider;
	}

	public static TimeDataSourceFactory create(TimeModule module, Provider<TimeApi> apiServiceProvider,
												 Provider<PrefManager> prefManagerProvider){
		return new TimeDataSourceFactory(module, apiServiceProvider, prefManagerProvider);
	}

	public static TimeDataSource provideTimeDataSource(TimeModule module, TimeApi apiService, PrefManager prefManager){
		return Preconditions.checkNotNullFromProvides(module.provideTimeDataSource(apiService, prefManager));
	}

	@Override
	public TimeDataSource get(){
		// Java evaluates arguments left to right, so the API provider is asked first. If it
		// throws, the preference provider is never called.
		return provideTimeDataSource(module, apiServiceProvider.get(), prefManagerProvider.get());
	}
}
