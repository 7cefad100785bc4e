/*
 * Provides the ViewModelModule.ViewModelFactory. The constructor only records the module and ten
 * providers. Later, get() resolves each provider once, in parameter order, and passes the values
 * through provideInstance to createViewModelFactory. Nothing is cached here, so each get() returns
 * whatever the module creates for that call, and a null from the module ends in a
 * NullPointerException.
 */
package app.ui.main;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.time.data.source.TimeDataSource;

import advertisement.AdvertisementRepository;
import app.community.repository.CommunityDataSource;
import app.community.repository.ResourceProvider;
import app.feature.FeatureRepository;
import app.message.MessageChannels;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ViewModelModule.ViewModelFactory through createViewModelFactory from an activity and nine other
 * dependencies.
 */
public final class ViewModelFactory implements Factory<ViewModelModule.ViewModelFactory> {
    private final ViewModelModule viewModelModule;

    /**
     * The activity is the first argument passed to createViewModelFactory, and the other nine
     * providers follow in the order of the fields below.
     */
    private final Provider<androidx.appcompat.app.AppCompatActivity> activityProvider;
    private final Provider<ResourceProvider> resourceRepositoryProvider;
    /**
     * The type of each provider, not its field name, decides which createViewModelFactory
     * parameter it fills.
     */
    private final Provider<CommunityDataSource> profileRepositoryProvider;
    private final Provider<ProfileDataSource> profileDataSourceProvider;
    private final Provider<TimeDataSource> timeDataSourceProvider;
    private final Provider<FeatureRepository> sessionManagerProvider;
    private final Provider<PrefManager> prefManagerProvider;
    private final Provider<AdvertisementRepository> analyticsTrackerProvider;
    private final Provider<MessageChannels> localDataSourceProvider;
    private final Provider<IpLocationDataSource> ipLocationDataSourceProvider;

    /**
     * Only assigns fields, and no provider is called here. Building the factory therefore cannot
     * fail on an unavailable dependency; that only shows when get() runs.
     */
    public ViewModelFactory(ViewModelModule viewModelModule, Provider<androidx.appcompat.app.AppCompatActivity> activityProvider,
        Provider<ResourceProvider> resourceRepositoryProvider,
        Provider<CommunityDataSource> profileRepositoryProvider,
        Provider<ProfileDataSource> profileDataSourceProvider,
        Provider<TimeDataSource> timeDataSourceProvider,
        Provider<FeatureRepository> sessionManagerProvider,
        Provider<PrefManager> prefManagerProvider,
        Provider<AdvertisementRepository> analyticsTrackerProvider,
        Provider<MessageChannels> localDataSourceProvider,
        Provider<IpLocationDataSource> ipLocationDataSourceProvider) {
        this.viewModelModule = viewModelModule;
        this.activityProvider = activityProvider;
        this.resourceRepositoryProvider = resourceRepositoryProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.profileDataSourceProvider = profileDataSourceProvider;
        this.timeDataSourceProvider = timeDataSourceProvider;

        this.sessionManagerProvider = sessionManagerProvider;
        this.prefManagerProvider = prefManagerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.localDataSourceProvider = localDataSourceProvider;
        this.ipLocationDataSourceProvider = ipLocationDataSourceProvider;
    }

    /**
     * Creates a new factory on each call and passes the arguments to the constructor unchanged and
     * in the same order.
     */
    public static ViewModelFactory create(ViewModelModule viewModelModule, Provider<androidx.appcompat.app.AppCompatActivity>
        activityProvider, Provider<ResourceProvider> resourceRepositoryProvider,
        Provider<CommunityDataSource> profileRepositoryProvider,
        Provider<ProfileDataSource> profileDataSourceProvider,
                                          Provider<TimeDataSource> timeDataSourceProvider,
        Provider<FeatureRepository> sessionManagerProvider,
                                          Provider<PrefManager> prefManagerProvider,
        Provider<AdvertisementRepository> analyticsTrackerProvider,
        Provider<MessageChannels> localDataSourceProvider,
        Provider<IpLocationDataSource> ipLocationDataSourceProvider) {
        return new ViewModelFactory(viewModelModule, activityProvider, resourceRepositoryProvider,
            profileRepositoryProvider, profileDataSourceProvider, timeDataSourceProvider,
                sessionManagerProvider, prefManagerProvider, analyticsTrackerProvider,
                localDataSourceProvider, ipLocationDataSourceProvider);
    }

    /**
     * Direct path for callers that already hold all eleven values. They are forwarded unchanged,
     * in this order, to createViewModelFactory, and checkNotNullFromProvides throws a
     * NullPointerException if the module returns null.
     */
    public static ViewModelModule.ViewModelFactory provideInstance(ViewModelModule viewModelModule,
        androidx.appcompat.app.AppCompatActivity activity, ResourceProvider resourceRepository, CommunityDataSource profileRepository,
        ProfileDataSource profileDataSource, TimeDataSource timeDataSource, FeatureRepository sessionManager,
        PrefManager prefManager, AdvertisementRepository analyticsTracker,
        MessageChannels localDataSource, IpLocationDataSource ipLocationDataSource) {
        return Preconditions.checkNotNullFromProvides(viewModelModule.createViewModelFactory(activity,
            resourceRepository, profileRepository, profileDataSource, timeDataSource,
                sessionManager, prefManager, analyticsTracker, localDataSource, ipLocationDataSource));
    }

    @Override public ViewModelModule.ViewModelFactory get() {
        // Each of the ten providers is asked exactly once per call, left to right. If one throws,
        // the later providers are not asked and the module is not called. The resulting values
        // feed provideInstance in parameter order.
        return provideInstance(viewModelModule, activityProvider.get(), resourceRepositoryProvider.get(),
                profileRepositoryProvider.get(), profileDataSourceProvider.get(), timeDataSourceProvider.get(),
                sessionManagerProvider.get(), prefManagerProvider.get(), analyticsTrackerProvider.get(),
                localDataSourceProvider.get(), ipLocationDataSourceProvider.get());
    }
}
