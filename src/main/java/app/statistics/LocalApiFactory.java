/*
 * Supplies a GlamRemoteApi by passing a GlamApiBuilder from its provider to
 * StatisticsModule.provideLocalApi. The builder is fetched on each get(), just before the module
 * call, and any reuse of the result depends on the provider or the module.
 */
package app.statistics;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import app.statistics2.GlamRemoteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalApiFactory implements Factory<GlamRemoteApi> {

	private final StatisticsModule moduleInstance;

	private final Provider<GlamApiBuilder> builderProvider;

	public LocalApiFactory(
			StatisticsModule moduleInstance, 
			Provider<GlamApiBuilder> builderProvider) {

		this.moduleInstance = moduleInstance;
		this.builderProvider = builderProvider;
	}

	@Override
	public GlamRemoteApi get() {
		return provideLocalApi(moduleInstance, builderProvider.get());
	}

	public static LocalApiFactory create(
			StatisticsModule moduleInstance, 
			Provider<GlamApiBuilder> builderProvider) {

		return new LocalApiFactory(moduleInstance, builderProvider);
	}

	/**
	 * The module's result goes through checkNotNullFromProvides, which throws NullPointerException
	 * on null, so get() never hands back null.
	 */
	public static GlamRemoteApi provideLocalApi(StatisticsModule module, GlamApiBuilder builder) {

		GlamRemoteApi result = Preconditions.checkNotNullFromProvides(module.provideLocalApi(builder));

		return result;
	}
}
