/*
 * Supplies a MissionApi to Dagger by taking a GlamApiBuilder from its provider and passing it to
 * MissionModule.provideMissionApi. get() fetches the builder only when a MissionApi is requested,
 * and every get() calls the provider and the module again.
 */
package api;

import com.jallelor.cupist.data.remote.GlamApiBuilder;

import javax.inject.Provider;

import mission.api.MissionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<MissionApi> {

	private final MissionModule moduleInstance;

	private final Provider<GlamApiBuilder> builderProvider;

	public ApiServiceFactory(
			MissionModule moduleInstance, 
			Provider<GlamApiBuilder> builderProvider) {

		this.moduleInstance = moduleInstance;
		this.builderProvider = builderProvider;
	}

	@Override
	public MissionApi get() {
		return provideApiService(moduleInstance, builderProvider.get());
	}

	public static ApiServiceFactory create(
			MissionModule moduleInstance, 
			Provider<GlamApiBuilder> builderProvider) {

		return new ApiServiceFactory(moduleInstance, builderProvider);
	}

	/**
	 * Static, so it can be called without a factory instance; a null from the module throws
	 * NullPointerException instead of being returned.
	 */
	public static MissionApi provideApiService(MissionModule module, GlamApiBuilder builder) {

		MissionApi result = Preconditions.checkNotNullFromProvides(module.provideMissionApi(builder));

		return result;
	}
}
