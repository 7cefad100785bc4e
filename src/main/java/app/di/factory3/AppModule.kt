/*
 * Builds the app's ReactPackage2 from its services, then a ReactNativeHost around it. The host
 * registers the package it is given, so it must receive the instance that createRepository
 * returned for the app's own modules to be available.
 */
package app.di.factory3

import android.app.Application
import app.feature.FeatureRepository
import app.statistics.StatisticsManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import react.ReactPackage2

/**
 * Provides the React Native host that ReactNativeHostFactory asks for: the served React Native
 * core package plus the app's own [ReactPackage2] (RepositoryFactory asks for that).
 */
class AppModule {
    fun createRepository(application: Application, prefManager: PrefManager, featureRepository: FeatureRepository,
                         profileDataSource: ProfileDataSource, constantDataSource: ConstantDataSource,
                         statisticsCallback: StatisticsCallback, statisticsManager: StatisticsManager): ReactPackage2 =
        ReactPackage2(application, prefManager, featureRepository, profileDataSource, constantDataSource,
            statisticsCallback, statisticsManager)

    fun createReactNativeHost(application: Application, mainPackage2: ReactPackage2): ReactNativeHost =
        object : ReactNativeHost(application) {
            // Developer support is always off here, whatever the build type.
            override fun getUseDeveloperSupport(): Boolean = false

            // A new list is built on every call: MainReactPackage for the core modules, then the
            // app's package.
            override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), mainPackage2)

            // The JavaScript entry module's name.
            override fun getJSMainModuleName(): String = "index"
        }
}
