/*
 * Supplies a MissionRepository by passing a MissionApi from its provider to
 * MissionModule.provideMissionRepository. ApiServiceFactory implements Factory<MissionApi>, which
 * is a Provider<MissionApi>, so it can serve as apiProvider and complete the chain from builder to
 * API to repository.
 */
package api;

import javax.inject.Provider;

import app.mission.MissionRepository;

import mission.api.MissionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteDataSourceFactory implements Factory<MissionRepository> {

	private final MissionModule moduleInstance;

	private final Provider<MissionApi> apiProvider;

	public RemoteDataSourceFactory(
			MissionModule moduleInstance, 
			Provider<MissionApi> apiProvider) {

		this.moduleInstance = moduleInstance;
		this.apiProvider = apiProvider;
	}

	@Override
	public MissionRepository get() {
		return provideRemoteDataSource(moduleInstance, apiProvider.get());
	}

	public static RemoteDataSourceFactory create(
			MissionModule moduleInstance, 
			Provider<MissionApi> apiProvider) {

		return new RemoteDataSourceFactory(moduleInstance, apiProvider);
	}

	/**
	 * Static, so it needs no factory instance; if the module returns null,
	 * checkNotNullFromProvides throws NullPointerException.
	 */
	public static MissionRepository provideRemoteDataSource(MissionModule module, MissionApi api) {

		MissionRepository result = Preconditions.checkNotNullFromProvides(module.provideMissionRepository(api));

		return result;
	}
}
