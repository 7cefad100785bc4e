/*
 * Wires the badge dependencies by hand: the badge API is created from the shared API builder, then
 * passed with the profile data source and preference manager into the repository implementation.
 */
package app.badge

import badge.source.BadgeRepository
import badge.source.BadgeRepositoryImpl
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.profile.data.ProfileDataSource

class BadgeModule {

    fun provideBadgeApi(apiBuilder: GlamApiBuilder): BadgeApi {
        return apiBuilder.createMoshi(BadgeApi::class.java)
    }

    fun provideBadgeRepository(
        badgeApi: BadgeApi,
        profileRepository: ProfileDataSource,
        prefManager: PrefManager
    ): BadgeRepository {
        return BadgeRepositoryImpl(badgeApi, profileRepository, prefManager)
    }
}
