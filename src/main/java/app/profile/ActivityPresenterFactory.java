package app.profile;

import android.content.res.Resources;

import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.google.android.libraries.places.api.net.PlacesClient;

import location.LocationInputViewModel;

import javax.inject.Provider;

public final class ActivityPresenterFactory implements dagger.internal.Factory<LocationInputViewModel> {
    private final ProfileViewModelProvider module;
    private final Provider<androidx.appcompat.app.AppCompatActivity> activityProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<PrefManager> prefProvider;
    private final Provider<ProfileDataSource> profileProvider;
    private final Provider<GeoLocationDataSource> geoLocationProvider;
    private final Provider<IpLocationDataSource> ipLocationProvider;
    private final Provider<ConstantDataSource> constantProvider;
    private final Provider<PlacesClient> placesProvider;

    /**
     * Constructor for {@link ActivityPresenterFactory}.
     *
     * @param module Module from which a {@link ActivityPresenterFactory} have to create the instance of {@link LocationInputViewModel}.
     * @param activityProvider Dependency required to create a instance of {@link LocationInputViewModel}.
     * @param resourcesProvider Dependency required to create a instance of {@link LocationInputViewModel}.
     * @param dataManagerProvider Dependency required to create a instance of {@link LocationInputViewModel}.
     * @param prefProvider Dependency required to create a instance of {@link LocationInputViewModel}.
     * @param profileProvider Dependency required to create a instance of {@link LocationInputViewModel}.
     * @param geoLocationProvider Dependency required to create a instance of {@link LocationInputViewModel}.
     * @param ipLocationProvider Dependency required to create a instance of {@link LocationInputViewModel}.
     * @param constantProvider Dependency required to create a instance of {@link LocationInputViewModel}.
     * @param placesProvider Dependency required to create a instance of {@link LocationInputViewModel}.
     */
    public ActivityPresenterFactory(ProfileViewModelProvider module, Provider<androidx.appcompat.app.AppCompatActivity> activityProvider, Provider<Resources> resourcesProvider, Provider<DataManager> dataManagerProvider, Provider<PrefManager> prefProvider, Provider<ProfileDataSource> profileProvider, Provider<GeoLocationDataSource> geoLocationProvider, Provider<IpLocationDataSource> ipLocationProvider, Provider<ConstantDataSource> constantProvider, Provider<PlacesClient> placesProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.resourcesProvider = resourcesProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.prefProvider = prefProvider;
        this.profileProvider = profileProvider;
        this.geoLocationProvider = geoLocationProvider;
        this.ipLocationProvider = ipLocationProvider;
        this.constantProvider = constantProvider;
        this.placesProvider = placesProvider;
    }

    public static ActivityPresenterFactory create(ProfileViewModelProvider module, Provider<androidx.appcompat.app.AppCompatActivity> activityProvider, Provider<Resources> resourcesProvider, Provider<DataManager> dataManagerProvider, Provider<PrefManager> prefProvider, Provider<ProfileDataSource> profileProvider, Provider<GeoLocationDataSource> geoLocationProvider, Provider<IpLocationDataSource> ipLocationProvider, Provider<ConstantDataSource> constantProvider, Provider<PlacesClient> placesProvider) {
        return new ActivityPresenterFactory(module, activityProvider, resourcesProvider, dataManagerProvider, prefProvider, profileProvider, geoLocationProvider, ipLocationProvider, constantProvider, placesProvider);
    }

    /**
     * Static form of get taking resolved dependencies. The nine values go to the module in the
     * same order as the parameters here; several share nothing but position, so swapping two of
     * the same type would still compile and silently pass the wrong object.
     */
    public static LocationInputViewModel provide(ProfileViewModelProvider module, androidx.appcompat.app.AppCompatActivity activity, Resources resources, DataManager dataManager, PrefManager prefManager, ProfileDataSource profileDataSource, GeoLocationDataSource geoLocationDataSource, IpLocationDataSource ipLocationDataSource, ConstantDataSource constantDataSource, PlacesClient placesClient) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createProfileViewModel(activity, resources, dataManager, prefManager, profileDataSource, geoLocationDataSource, ipLocationDataSource, constantDataSource, placesClient));
    }

    @Override 
    public LocationInputViewModel get() {
        // Every one of the nine providers is queried on each get, in declaration order, so a
        // provider that builds a new object per call produces a new one here each time. The
        // activity comes first and the places client last, matching provide; the result is the
        // value returned by provide.
        return provide(module, activityProvider.get(), resourcesProvider.get(), dataManagerProvider.get(), prefProvider.get(), profileProvider.get(), geoLocationProvider.get(), ipLocationProvider.get(), constantProvider.get(), placesProvider.get());
    }
}
