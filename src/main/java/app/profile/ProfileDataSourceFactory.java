/*
 * Supplies a ProfileDataSource to Dagger by passing five resolved dependencies to
 * DataModule.provideProfileRepository. The constructor or create stores the module and the five
 * providers. get resolves them and calls the static provide, which throws a NullPointerException
 * if the module returns null.
 */
package app.profile;

import android.location.Geocoder;

import app.relateduser.cache.GlamCache;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.remote.api.glam.GlamApiUser;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.user.data.remote.UserApi;

import javax.inject.Provider;

public final class ProfileDataSourceFactory implements dagger.internal.Factory<ProfileDataSource> {
    private final DataModule module;
    private final Provider<PrefManager> prefProvider;
    private final Provider<UserApi> userApiProvider;
    private final Provider<GlamApiUser> glamUserProvider;
    private final Provider<GlamCache> helperProvider;
    private final Provider<Geocoder> geocoderProvider;

    public ProfileDataSourceFactory(DataModule module, Provider<PrefManager> prefProvider, Provider<UserApi> userApiProvider, Provider<GlamApiUser> glamUserProvider, Provider<GlamCache> helperProvider, Provider<Geocoder> geocoderProvider) {
        this.module = module;
        this.prefProvider = prefProvider;
        this.userApiProvider = userApiProvider;
        this.glamUserProvider = glamUserProvider;
        this.helperProvider = helperProvider;
        this.geocoderProvider = geocoderProvider;
    }

    /**
     * The numbered provider parameters map in order to PrefManager, UserApi, GlamApiUser,
     * GlamCache and Geocoder. Their distinct generic types keep a misplaced argument from
     * compiling.
     */
    public static ProfileDataSourceFactory create(DataModule module, Provider<PrefManager> provider, Provider<UserApi> provider1, Provider<GlamApiUser> provider2, Provider<GlamCache> provider3, Provider<Geocoder> provider4) {
        return new ProfileDataSourceFactory(module, provider, provider1, provider2, provider3, provider4);
    }

    public static ProfileDataSource provide(DataModule module, PrefManager prefManager, UserApi userApi, GlamApiUser glamUser, GlamCache helper, Geocoder geocoder) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProfileRepository(prefManager, userApi, glamUser, helper, geocoder));
    }

    @Override 
    public ProfileDataSource get() {
        // Each call resolves all five providers, in constructor order, before the module runs.
        // Whether the result is new or shared depends on those providers and the module.
        return provide(module, prefProvider.get(), userApiProvider.get(), glamUserProvider.get(), helperProvider.get(), geocoderProvider.get());
    }
}
