package app.di.factory3

import android.app.Application
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import react.ReactPackage2

/**
 * Provides the React Native host that ReactNativeHostFactory asks for: the served React Native
 * core package plus the app's own [ReactPackage2].
 */
class AppModule {
    fun createReactNativeHost(application: Application, mainPackage2: ReactPackage2): ReactNativeHost =
        object : ReactNativeHost(application) {
            override fun getUseDeveloperSupport(): Boolean = false

            override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), mainPackage2)

            override fun getJSMainModuleName(): String = "index"
        }
}
