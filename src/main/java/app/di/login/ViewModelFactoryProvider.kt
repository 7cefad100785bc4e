/*
 * Supplies a ViewModelProvider.Factory that holds the login dependencies and builds LoginViewModel
 * from them. createViewModelFactory passes its thirteen arguments, in the same order, to a new
 * factory. The factory's create checks the requested class. For LoginViewModel or a supertype of
 * it, create builds a LoginViewModel from those dependencies plus the RemoteConfigManager
 * singleton, which is fetched at creation time. Any other class makes create throw
 * IllegalArgumentException.
 */
package app.di.login

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.credential.CredentialHelper
import app.authorization.AuthorizationRepository2
import app.login2.FacebookAuthorizationManager
import app.di.providers.IdentificationManager
import app.feature.FeatureRepository
import verification.PhoneVerificationRepository
import authorization.login.LoginViewModel
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.authorization.data.source.IntroDataSource
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.message.data.source.MessageDataSource

class ViewModelFactoryProvider {
    /**
     * Keeps no state. Each call returns a new factory, and the factories share whatever dependency
     * instances the caller passes in.
     */
    fun createViewModelFactory(
        resources: Resources,
        identificationManager: IdentificationManager,
        identificationRepository: AuthorizationRepository2,
        authorizationRepository: AuthorizationDataSource,
        constantRepository: ConstantDataSource,
        facebookAuthorizationManager: FacebookAuthorizationManager,
        ipLocationRepository: IpLocationDataSource,
        credentialManager: CredentialHelper,
        phoneVerificationRepository: PhoneVerificationRepository,
        prefManager: PrefManager,
        messageRepository: MessageDataSource,
        introRepository: IntroDataSource,
        featureRepository: FeatureRepository
    ): ViewModelFactory {
        return ViewModelFactory(
            resources,
            identificationManager,
            identificationRepository,
            authorizationRepository,
            constantRepository,
            facebookAuthorizationManager,
            ipLocationRepository,
            credentialManager,
            phoneVerificationRepository,
            prefManager,
            messageRepository,
            introRepository,
            featureRepository
        )
    }

    class ViewModelFactory (
        private val resources: Resources,
        private val identificationManager: IdentificationManager,
        private val identificationRepository: AuthorizationRepository2,
        private val authorizationRepository: AuthorizationDataSource,
        private val constantRepository: ConstantDataSource,
        private val facebookAuthorizationManager: FacebookAuthorizationManager,
        private val ipLocationRepository: IpLocationDataSource,
        private val credentialManager: CredentialHelper,
        private val phoneVerificationRepository: PhoneVerificationRepository,
        private val prefManager: PrefManager,
        private val messageRepository: MessageDataSource,
        private val introRepository: IntroDataSource,
        private val featureRepository: FeatureRepository
    ) : ViewModelProvider.Factory {
        /**
         * The cast to T is unchecked. It holds because the branch runs only when LoginViewModel is
         * assignable to T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Example: requesting ViewModel::class.java also matches, since ViewModel is
            // assignable from LoginViewModel. Requesting any unrelated ViewModel subclass reaches
            // the else branch and throws.
            return when {
                modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                    // Fetched from the singleton on each create call rather than passed in, so it
                    // is not one of the factory's constructor parameters.
                    val remoteConfigManager = RemoteConfigManager.getInstance()
                    // Argument order matters: remoteConfigManager sits between messageRepository
                    // and introRepository, unlike in the factory's own parameter list. The return
                    // inside the branch exits create directly.
                    return LoginViewModel(
                        resources,
                        identificationManager,
                        identificationRepository,
                        authorizationRepository,
                        constantRepository,
                        facebookAuthorizationManager,
                        ipLocationRepository,
                        credentialManager,
                        phoneVerificationRepository,
                        prefManager,
                        messageRepository,
                        remoteConfigManager,
                        introRepository,
                        featureRepository
                    ) as T
                }
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
