/*
 * Builds the identification objects by hand: the two API interfaces from a GlamApiBuilder, the
 * default authorization repository from those APIs plus storage and statistics dependencies, and
 * the IdentificationManager from the repositories. The methods keep no state and cache nothing, so
 * each call returns a new object, and the caller decides what gets shared.
 */
package app.di.providers

import app.auth.api.AuthApi
import app.authorization.AuthorizationRepository2
import app.authorization.DefaultAuthorizationRepository
import app.feature.FeatureRepository
import app.login2.AuthorizationApi
import app.notification.model.NotificationRepository
import app.purchase.PurchaseRepository
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.config.data.source.ConfigDataSource
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.data.remote.api.glam.GlamApiGateway
import com.jallelor.cupist.data.source.user.UserDataSource
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.user.data.remote.UserApi

class IdentificationModule() {

    fun provideGatewayApi(apiBuilder: GlamApiBuilder): GlamApiGateway {
        // The gateway API is created with createGson and the identification API with createMoshi,
        // so the two interfaces go through different builder methods.
        return apiBuilder.createGson(GlamApiGateway::class.java)
    }

    fun provideIdentificationApi(apiBuilder: GlamApiBuilder): AuthApi {
        return apiBuilder.createMoshi(AuthApi::class.java)
    }

    fun provideIdentificationRepository(
        identificationApi: AuthApi,
        authorizationApi: AuthorizationApi,
        legacyGatewayApi: GlamApiGateway,
        userApi: UserApi,
        statisticsRepository: StatisticsCallback,
        glamDatabase: GlamDatabase,
        dataManager: DataManager,
        prefManager: PrefManager,

    ): AuthorizationRepository2 {
        // Arguments are passed by position, so their order must match the
        // DefaultAuthorizationRepository constructor.
        return DefaultAuthorizationRepository(
            identificationApi,
            authorizationApi,
            legacyGatewayApi,
            userApi,
            statisticsRepository,
            glamDatabase,
            dataManager,
            prefManager
        )
    }

    fun provideIdentificationManager(
        identificationRepository: AuthorizationRepository2,
        configRepository: ConfigDataSource,
        userRepository: UserDataSource,
        notificationRepository: NotificationRepository,
        featureRepository: FeatureRepository,
        authorizationRepository: AuthorizationDataSource,
        purchaseRepository: PurchaseRepository
    ): IdentificationManager {
        // The manager keeps its authorization flag per instance. The same instance must therefore
        // handle both authorize and the gateway login that follows for the flag to be seen.
        return IdentificationManager(
            identificationRepository,
            configRepository,
            userRepository,
            notificationRepository,
            featureRepository,
            authorizationRepository,
            purchaseRepository
        )
    }



}
