/*
 * Supplies SplashViewModel with its eight dependencies through the lifecycle ViewModelProvider.
 * createFactory only wraps its arguments in a ViewModelFactory. That factory holds them and passes
 * them unchanged, in the same order, to the view model constructor when the provider calls create.
 */
package app.di

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.providers.IdentificationManager
import app.feature.FeatureRepository
import com.jallelor.cupist.config.data.source.ConfigDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.source.login.LoginDataSource
import com.jallelor.cupist.data.source.service.ServiceDataSource
import com.jallelor.cupist.data.source.user.UserDataSource

/**
 * The outer class holds no state, and an instance is needed only to call createFactory.
 */
class SplashViewModelFactory {
    class ViewModelFactory(
        private val resources: Resources,
        private val loginRepository: LoginDataSource,
        private val serviceRepository: ServiceDataSource,
        private val userRepository: UserDataSource,
        private val configRepository: ConfigDataSource,
        private val prefManager: PrefManager,
        private val featureRepository: FeatureRepository,
        private val identificationManager: IdentificationManager
    ) : ViewModelProvider.Factory {

        /**
         * isAssignableFrom is true for SplashViewModel or any supertype of it, such as ViewModel.
         * Any other requested class throws IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val viewModel = when {
                modelClass.isAssignableFrom(SplashViewModel::class.java) ->
                    SplashViewModel(
                        resources,
                        loginRepository,
                        serviceRepository,
                        userRepository,
                        configRepository,
                        prefManager,
                        featureRepository,
                        identificationManager
                    )
                else -> throw java.lang.IllegalArgumentException("Unknown ViewModel class")
            }

            // The cast matches because the only branch that returns runs when T is SplashViewModel
            // or one of its supertypes.
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }

    }

    /**
     * Each call builds a new factory, and nothing is cached between calls.
     */
    fun createFactory(
        resources: Resources,
        loginRepository: LoginDataSource,
        serviceRepository: ServiceDataSource,
        userRepository: UserDataSource,
        configRepository: ConfigDataSource,
        prefManager: PrefManager,
        featureRepository: FeatureRepository,
        identificationManager: IdentificationManager
    ): ViewModelFactory = ViewModelFactory(
        resources,
        loginRepository,
        serviceRepository,
        userRepository,
        configRepository,
        prefManager,
        featureRepository,
        identificationManager
    )
}
