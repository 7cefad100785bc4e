package app.data.di

import app.feature.FeatureRepository
import app.feature.FeatureRepositoryImpl
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.google.firebase.messaging.FirebaseMessaging
import config.api.ConfigApi

/**
 * Provides the [ConfigApi] and the [FeatureRepository] built on top of it.
 */
class FeatureModule {

    // ── 원격 API ──
    fun provideRemoteApi(apiBuilder: GlamApiBuilder): ConfigApi =
        apiBuilder.createMoshi(ConfigApi::class.java)

    // ── FeatureRepository ──
    fun provideFeatureRepository(
        remote: ConfigApi,
        preferenceManager: PrefManager,
        firebaseMessaging: FirebaseMessaging,
        ipLocationRepository: IpLocationDataSource,
    ): FeatureRepository =
        FeatureRepositoryImpl(remote, preferenceManager, firebaseMessaging, ipLocationRepository)
}
