/*
 * Provides a ViewModelProvider.Factory that holds the register repository, user data source and
 * login data source. It passes all three to a new TermsViewModel when that class is requested, and
 * rejects any other class.
 */
package register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallelor.cupist.data.source.login.LoginDataSource
import com.jallelor.cupist.data.source.user.UserDataSource
import app.register.repository.RegisterRepository
import terms.TermsViewModel

class RegisterViewModelModule {
    fun provideRegisterViewModelFactory(
        registerRepository: RegisterRepository,
        userRepository: UserDataSource,
        loginRepository: LoginDataSource,
    ): RegisterViewModelFactory =
        RegisterViewModelFactory(
            registerRepository,
            userRepository,
            loginRepository,
        )

    /**
     * A factory class for [TermsViewModel] to hold dependencies as a container.
     */
    class RegisterViewModelFactory(
        private val registerRepository: RegisterRepository,
        private val userRepository: UserDataSource,
        private val loginRepository: LoginDataSource,
    ) :
        ViewModelProvider.Factory {
        // The cast to T holds because T is only reached when T is TermsViewModel or one of its
        // supertypes.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check passes for TermsViewModel and also for any supertype, so a request for
            // plain ViewModel also yields a TermsViewModel.
            if (modelClass.isAssignableFrom(TermsViewModel::class.java)) {
                return TermsViewModel(
                    registerRepository,
                    userRepository,
                    loginRepository,
                ) as T
            }
            // Any class that fails the check above lands here, so the factory serves only
            // TermsViewModel.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
