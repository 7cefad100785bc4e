/*
 * Builds a plain ViewModelProvider factory for ForcePhoneRegisterViewModel from a login source and
 * an authorization repository.
 */
package app.verification.phone

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.authorization.AuthorizationRepository2
import com.jallelor.cupist.data.source.login.LoginDataSource

class ViewModelFactoryProvider {
    fun createViewModelFactory(
        resources: Resources,
        loginRepository: LoginDataSource,
        identificationRepository: AuthorizationRepository2
    ) = ViewModelFactory(loginRepository, identificationRepository)

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory(
        private val loginRepository: LoginDataSource,
        private val identificationRepository: AuthorizationRepository2
    ) : ViewModelProvider.Factory {
        // Only a class assignable from ForcePhoneRegisterViewModel is served, with the
        // repositories passed in constructor order, authorization first and then login. Any other
        // class throws IllegalArgumentException, so the unchecked cast to T is reached only for a
        // matching request.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return with(modelClass) {
                when {
                    isAssignableFrom(ForcePhoneRegisterViewModel::class.java) -> ForcePhoneRegisterViewModel(identificationRepository, loginRepository)
                    else -> throw IllegalArgumentException("Unknown ViewModel class")
                }
            } as T
        }
    }
}
