/*
 * Produces a NearbyViewModelFactoryProvider.ViewModelFactory for dependency injection. get() pulls
 * one value from each of the eight providers and hands them, with the stored module, to the static
 * provideFeature. That method calls the module's createFactory and checks the result. The
 * constructor and create() only store references, so no provider is touched until get() runs.
 * provideFeature can also be called directly with values that are already resolved, bypassing the
 * providers entirely.
 */
package app.di.factory2;

import android.location.Geocoder;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.like.ActivityLikeManager;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.report.data.ReportDataSource;

import app.nearby.repository.NearbyRepository;
import app.di.delegate.LocationProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates the nearby view-model factory from nine dependencies, all resolved per get() call.
 */
public final class ProfileFeatureFactory implements Factory<NearbyViewModelFactoryProvider.ViewModelFactory> {
    /**
     * Module whose createFactory builds every result; the same instance is reused for each get()
     * call.
     */
    private final NearbyViewModelFactoryProvider module;
    /**
     * Each provider below is asked exactly once per get(), so whether the same instance comes back
     * each time depends on that provider's own scoping.
     */
    private final Provider<androidx.appcompat.app.AppCompatActivity> activityProvider;
    private final Provider<LocationProvider> serviceProvider;
    private final Provider<NearbyRepository> repositoryProvider;
    private final Provider<ProfileDataSource> profileSourceProvider;
    private final Provider<ReportDataSource> reportSourceProvider;
    private final Provider<ActivityLikeManager> likeManagerProvider;
    private final Provider<Geocoder> geocoderProvider;
    private final Provider<PrefManager> prefProvider;

    /**
     * Stores the module and providers without calling any of them, so building this factory cannot
     * fail on a missing dependency.
     */
    public ProfileFeatureFactory(
            NearbyViewModelFactoryProvider module,
            Provider<androidx.appcompat.app.AppCompatActivity> activityProvider,
            Provider<LocationProvider> serviceProvider,
            Provider<NearbyRepository> repositoryProvider,
            Provider<ProfileDataSource> profileSourceProvider,
            Provider<ReportDataSource> reportSourceProvider,
            Provider<ActivityLikeManager> likeManagerProvider,
            Provider<Geocoder> geocoderProvider,
            Provider<PrefManager> prefProvider
    ) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.serviceProvider = serviceProvider;
        this.repositoryProvider = repositoryProvider;
        this.profileSourceProvider = profileSourceProvider;
        this.reportSourceProvider = reportSourceProvider;
        this.likeManagerProvider = likeManagerProvider;
        this.geocoderProvider = geocoderProvider;
        this.prefProvider = prefProvider;
    }

    @Override
    public NearbyViewModelFactoryProvider.ViewModelFactory get() {
        // Providers are queried in parameter order, activity first and preferences last. Each call
        // goes back to createFactory, so repeated get() calls do not reuse an earlier result here.
        return provideFeature(module, activityProvider.get(), serviceProvider.get(), repositoryProvider.get(),
                profileSourceProvider.get(), reportSourceProvider.get(), likeManagerProvider.get(),
                geocoderProvider.get(), prefProvider.get());
    }

    public static ProfileFeatureFactory create(
            NearbyViewModelFactoryProvider module,
            Provider<androidx.appcompat.app.AppCompatActivity> activityProvider,
            Provider<LocationProvider> serviceProvider,
            Provider<NearbyRepository> repositoryProvider,
            Provider<ProfileDataSource> profileSourceProvider,
            Provider<ReportDataSource> reportSourceProvider,
            Provider<ActivityLikeManager> likeManagerProvider,
            Provider<Geocoder> geocoderProvider,
            Provider<PrefManager> prefProvider
    ) {
        // Equivalent to the constructor; it gives generated wiring a static entry point with the
        // same argument order.
        return new ProfileFeatureFactory(
                module, activityProvider, serviceProvider, repositoryProvider, profileSourceProvider,
                reportSourceProvider, likeManagerProvider, geocoderProvider, prefProvider);
    }

    /**
     * Passes every dependency to the module unchanged, then wraps the result with Preconditions.checkNotNullFromProvides.
     */
    public static NearbyViewModelFactoryProvider.ViewModelFactory provideFeature(
            NearbyViewModelFactoryProvider module,
            androidx.appcompat.app.AppCompatActivity activity,
            LocationProvider service,
            NearbyRepository repository,
            ProfileDataSource profileSource,
            ReportDataSource reportSource,
            ActivityLikeManager likeManager,
            Geocoder geocoder,
            PrefManager prefManager
    ) {
        // The module receives the eight values without itself as an argument; a null from
        // createFactory makes checkNotNullFromProvides throw a NullPointerException instead of
        // returning it.
        return Preconditions.checkNotNullFromProvides(module.createFactory(activity, service, repository, profileSource,
                reportSource, likeManager, geocoder, prefManager));
    }
}
