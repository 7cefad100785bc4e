/*
 * Factory methods that assemble the community data layer. A FeedApi built from the shared API
 * builder and a message channel object feed into CommunityRepository, which callers see only as
 * CommunityDataSource; a separate method wraps Resources in a ResourceProvider. The class holds no
 * state, so each call creates new objects, and wiring the same instances into several consumers is
 * up to the caller.
 */
package app.ui.main

import android.content.res.Resources
import app.community.repository.CommunityDataSource
import app.community.repository.CommunityRepository
import app.community.repository.ResourceProvider
import app.feature.FeatureRepository
import app.feed.FeedApi
import app.message.MessageChannels
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource

class RepositoryModule {

    fun provideMainRepository(
        remote: FeedApi,
        database: GlamDatabase,
        profileRepository: ProfileDataSource,
        preferenceManager: PrefManager,
        featureRepository: FeatureRepository,
        channelManager: MessageChannels,
        ipLocationRepository: IpLocationDataSource
    ): CommunityDataSource {
        // The remote config manager comes from its own singleton accessor rather than from a
        // parameter, so callers cannot supply a different one through this method.
        val remoteConfigManager = RemoteConfigManager.getInstance()
        return CommunityRepository(
            remote,
            database,
            profileRepository,
            preferenceManager,
            featureRepository,
            channelManager,
            remoteConfigManager,
            ipLocationRepository,
        )
    }

    /**
     * Returns a new MessageChannels on every call, so consumers share one only when the caller
     * passes them the same instance, as ViewModelFactory does with its single channelManager
     * field.
     */
    fun provideChannelManager(): MessageChannels {
        return MessageChannels()
    }

    fun provideRemoteApi(apiBuilder: GlamApiBuilder): FeedApi {
        return apiBuilder.createMoshi(FeedApi::class.java)
    }

    fun provideResourceProvider(resource: Resources): ResourceProvider {
        return ResourceProvider(resource)
    }
}
