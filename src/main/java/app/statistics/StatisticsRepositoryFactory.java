/*
 * Supplies a StatisticsCallback by collecting ten dependencies from their providers and passing
 * them to StatisticsModule.provideStatisticsRepository. Its GlamRemoteApi, StatisticsManager and
 * SelveDexTracker inputs match what LocalApiFactory, StatisticsDataSourceFactory and
 * PrefsRepositoryFactory yield. The other seven dependency types are imported from other packages.
 * When those three factories are the providers, one get() here asks for a SelveDexTracker twice:
 * once through prefsProvider and once inside StatisticsDataSourceFactory.get(). The result is two
 * separate module calls unless some binding caches the value.
 */
package app.statistics;

import android.content.Context;

import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.statistics.data.StatisticsCallback;

import javax.inject.Provider;

import app.analytics.SelveDexTracker;
import app.feature.FeatureRepository;
import app.notification.model.NotificationRepository;

import app.statistics2.GlamRemoteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatisticsRepositoryFactory implements Factory<StatisticsCallback> {

	private final StatisticsModule moduleInstance;

	/**
	 * Field names do not match their types: reportProvider is the StatisticsManager, prefsProvider
	 * the SelveDexTracker, networkProvider notifications, settingsProvider features.
	 */
	private final Provider<Context> contextProvider;

	/**
	 * Holds the GlamRemoteApi, the type LocalApiFactory yields; it becomes the module's remoteApi
	 * argument.
	 */
	private final Provider<GlamRemoteApi> localApiProvider;

	private final Provider<StatisticsManager> reportProvider;

	private final Provider<SelveDexTracker> prefsProvider;

	/**
	 * PrefManager is also an input of PrefsRepositoryFactory, so with that wiring the same
	 * preference binding reaches the callback both directly and through the SelveDexTracker.
	 */
	private final Provider<PrefManager> prefManagerProvider;

	private final Provider<ProfileDataSource> profileProvider;

	private final Provider<ConstantDataSource> constantProvider;

	private final Provider<NotificationRepository> networkProvider;

	private final Provider<AuthorizationDataSource> authProvider;

	private final Provider<FeatureRepository> settingsProvider;

	/**
	 * Only stores the module and the ten providers; none of them is called until get().
	 */
	public StatisticsRepositoryFactory(
			StatisticsModule moduleInstance, 
			Provider<Context> contextProvider, 
			Provider<GlamRemoteApi> localApiProvider, 
			Provider<StatisticsManager> reportProvider, 
			Provider<SelveDexTracker> prefsProvider, 
			Provider<PrefManager> prefManagerProvider, 
			Provider<ProfileDataSource> profileProvider, 
			Provider<ConstantDataSource> constantProvider, 
			Provider<NotificationRepository> networkProvider, 
			Provider<AuthorizationDataSource> authProvider, 
			Provider<FeatureRepository> settingsProvider) {

		this.moduleInstance = moduleInstance;
		this.contextProvider = contextProvider;
		this.localApiProvider = localApiProvider;
		this.reportProvider = reportProvider;
		this.prefsProvider = prefsProvider;
		this.prefManagerProvider = prefManagerProvider;
		this.profileProvider = profileProvider;
		this.constantProvider = constantProvider;
		this.networkProvider = networkProvider;
		this.authProvider = authProvider;
		this.settingsProvider = settingsProvider;
	}

	/**
	 * Java evaluates the arguments left to right, so all ten providers are resolved in parameter
	 * order before the module runs. If any provider throws, the module is never called and no
	 * callback is built.
	 */
	@Override
	public StatisticsCallback get() {
		return provideStatisticsRepository(moduleInstance, contextProvider.get(), localApiProvider.get(), reportProvider.get(), prefsProvider.get(), prefManagerProvider.get(), profileProvider.get(), constantProvider.get(), networkProvider.get(), authProvider.get(), settingsProvider.get());
	}

	/**
	 * Takes the same arguments in the same order as the constructor; a wiring change has to update
	 * both, together with get() and provideStatisticsRepository.
	 */
	public static StatisticsRepositoryFactory create(
			StatisticsModule moduleInstance, 
			Provider<Context> contextProvider, 
			Provider<GlamRemoteApi> localApiProvider, 
			Provider<StatisticsManager> reportProvider, 
			Provider<SelveDexTracker> prefsProvider, 
			Provider<PrefManager> prefManagerProvider, 
			Provider<ProfileDataSource> profileProvider, 
			Provider<ConstantDataSource> constantProvider, 
			Provider<NotificationRepository> networkProvider, 
			Provider<AuthorizationDataSource> authProvider, 
			Provider<FeatureRepository> settingsProvider) {

		return new StatisticsRepositoryFactory(moduleInstance, contextProvider, localApiProvider, reportProvider, prefsProvider, prefManagerProvider, profileProvider, constantProvider, networkProvider, authProvider, settingsProvider);
	}

	/**
	 * Every get() call builds the callback anew unless the module or providers cache;
	 * StatisticsManager and SelveDexTracker each come from their own factories here.
	 */
	public static StatisticsCallback provideStatisticsRepository(StatisticsModule module, Context context, GlamRemoteApi remoteApi, StatisticsManager statisticsManager, SelveDexTracker selveDexTracker, PrefManager prefManager, ProfileDataSource profileDataSource, ConstantDataSource constantDataSource, NotificationRepository notificationRepository, AuthorizationDataSource authorizationDataSource, FeatureRepository featureRepository) {

		// A null callback from the module throws NullPointerException here instead of being
		// returned.
		StatisticsCallback result = Preconditions.checkNotNullFromProvides(module.provideStatisticsRepository(context, remoteApi, statisticsManager, selveDexTracker, prefManager, profileDataSource, constantDataSource, notificationRepository, authorizationDataSource, featureRepository));

		return result;
	}
}
