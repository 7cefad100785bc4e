/*
 * Dagger module that wires the profile data layer. A GlamApiUser built through createGson joins
 * prefs, the UserApi, GlamCache and a Geocoder to form the ProfileRepository. That repository is
 * exposed as ProfileDataSource and feeds both UserProfileState and UnfilledInfoHelper.
 */
package app.profile

import android.content.res.Resources
import android.location.Geocoder
import app.profile.unfilled.UnfilledInfoHelper
import app.relateduser.cache.GlamCache
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.data.remote.api.glam.GlamApiUser
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.profile.data.ProfileRepository
import com.jallelor.cupist.user.data.remote.UserApi
import dagger.Module
import dagger.Provides

@Module
class DataModule {

    /**
     * Returns a UserProfileState; as an unscoped provider, Dagger calls it for each injection.
     */
    @Provides
    fun provideProfileViewModelFactory(resources: Resources, prefManager: PrefManager, profileRepository: ProfileDataSource)= UserProfileState(resources, prefManager, profileRepository)


    @Provides
    fun provideLegacyApi(apiBuilder: GlamApiBuilder): GlamApiUser {
        // Uses the Gson-based builder, whereas RepositoryModule's country API uses createMoshi
        // instead.
        return apiBuilder.createGson(GlamApiUser::class.java )
    }

    @Provides
    fun provideProfileRepository(prefManager: PrefManager, remote: UserApi, lagacyRemote: GlamApiUser, glamCache: GlamCache, geocoder: Geocoder): ProfileDataSource {
        return ProfileRepository(prefManager, remote, lagacyRemote, glamCache, geocoder)
    }

    @Provides
    fun provideProfileSyncer(dataManager: DataManager, profileRepository: ProfileDataSource): UnfilledInfoHelper {
        return UnfilledInfoHelper(dataManager, profileRepository)
    }

}
