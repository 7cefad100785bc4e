/*
 * Supplies a ViewModelProvider.Factory that builds IdentificationViewModel from the resources,
 * manager and repositories it is given. createViewModelFactory returns a new factory on each call,
 * and that factory passes the same held dependencies to every view model it creates.
 */
package app.di.providers

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.authorization.AuthorizationRepository2
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.authorization.identification.ui.IdentificationViewModel

class IdentificationViewModelModule() {

    fun createViewModelFactory(
        resources: Resources,
        identificationManager: IdentificationManager,
        identificationRepository: AuthorizationRepository2,
        authorizationRepository: AuthorizationDataSource,
        constantRepository: ConstantDataSource,
        ipLocationRepository: IpLocationDataSource
    ): IdentificationViewModelModule.IdentificationViewModelFactory {
        return IdentificationViewModelModule.IdentificationViewModelFactory(
            resources,
            identificationManager,
            identificationRepository,
            authorizationRepository,
            constantRepository,
            ipLocationRepository
        )
    }

    /**
     * The dependencies are passed to the view model constructor by position, so their order must
     * match it.
     */
    class IdentificationViewModelFactory(
        private val resources: Resources,
        private val identificationManager: IdentificationManager,
        private val identificationRepository: AuthorizationRepository2,
        private val authorizationRepository: AuthorizationDataSource,
        private val constantRepository: ConstantDataSource,
        private val ipLocationRepository: IpLocationDataSource
    ) : ViewModelProvider.Factory {

        /**
         * The cast is unchecked; the isAssignableFrom test below makes sure IdentificationViewModel
         * fits the requested class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom is true when the requested class is IdentificationViewModel or one
            // of its supertypes, such as ViewModel, so all of those requests get an
            // IdentificationViewModel.
            if (modelClass.isAssignableFrom(IdentificationViewModel::class.java)) {
                return IdentificationViewModel(
                    resources,
                    identificationManager,
                    identificationRepository,
                    authorizationRepository,
                    constantRepository,
                    ipLocationRepository
                ) as T
            }
            // Any unrelated class, for example a different ViewModel subclass, ends here instead
            // of being built.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
