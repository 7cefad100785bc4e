/*
 * Supplies a SelveDexTracker to Dagger by fetching a FeatureRepository and then a PrefManager from
 * their providers and passing both to StatisticsModule.providePrefsRepository.
 * StatisticsDataSourceFactory and StatisticsRepositoryFactory each take a
 * Provider<SelveDexTracker>, and this factory can fill either one.
 */
package app.statistics;

import com.jallelor.cupist.data.local.PrefManager;

import javax.inject.Provider;

import app.feature.FeatureRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.analytics.SelveDexTracker;

/**
 * Despite the name, this factory yields an SelveDexTracker built from FeatureRepository and
 * PrefManager.
 */
public final class PrefsRepositoryFactory implements Factory<SelveDexTracker> {

	private final StatisticsModule moduleInstance;

	private final Provider<FeatureRepository> remoteProvider;

	private final Provider<PrefManager> prefManagerProvider;

	public PrefsRepositoryFactory(
			StatisticsModule moduleInstance, 
			Provider<FeatureRepository> remoteProvider, 
			Provider<PrefManager> prefManagerProvider) {

		this.moduleInstance = moduleInstance;
		this.remoteProvider = remoteProvider;
		this.prefManagerProvider = prefManagerProvider;
	}

	@Override
	public SelveDexTracker get() {
		return providePrefsRepository(moduleInstance, remoteProvider.get(), prefManagerProvider.get());
	}

	public static PrefsRepositoryFactory create(
			StatisticsModule moduleInstance, 
			Provider<FeatureRepository> remoteProvider, 
			Provider<PrefManager> prefManagerProvider) {

		return new PrefsRepositoryFactory(moduleInstance, remoteProvider, prefManagerProvider);
	}

	/**
	 * The module receives the feature repository first and the preference manager second, the same
	 * order get() fetches them in; a null result throws NullPointerException at this point.
	 */
	public static SelveDexTracker providePrefsRepository(StatisticsModule module, FeatureRepository featureRepository, PrefManager prefManager) {

		SelveDexTracker result = Preconditions.checkNotNullFromProvides(module.providePrefsRepository(featureRepository, prefManager));

		return result;
	}
}
