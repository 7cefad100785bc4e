/*
 * Wires up configuration access: the builder produces a ConfigApi client, and that client plus
 * preference, data and feature dependencies go into a ConfigRepository.
 */
package app.di.data

import app.feature.FeatureRepository
import com.jallelor.cupist.config.data.source.ConfigDataSource
import com.jallelor.cupist.config.data.source.ConfigRepository
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder

class ApiModule {

    fun provideConfigApi(apiBuilder: GlamApiBuilder): ConfigApi {
        // The annotated ConfigApi interface becomes a callable HTTP client through the builder's
        // createMoshi method.
        return apiBuilder.createMoshi(ConfigApi::class.java)
    }

    fun provideConfigDataSource(
        configApi: ConfigApi,
        preferencesManager: PrefManager,
        dataManager: DataManager,
        featureRepository: FeatureRepository
    ): ConfigDataSource {
        // Callers receive only ConfigDataSource, so the concrete repository can change without
        // touching them.
        return ConfigRepository(configApi, preferencesManager, dataManager, featureRepository)
    }

}
