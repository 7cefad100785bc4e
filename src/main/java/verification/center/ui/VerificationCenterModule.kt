/*
 * Builds a ViewModelProvider.Factory that passes the given Resources, repository and PrefManager
 * to each VerificationCenterViewModel it creates.
 */
package verification.center.ui

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallelor.cupist.data.local.PrefManager
import repository.VerificationCenterRepository

class VerificationCenterModule {

    /**
     * Despite its name, the returned Presenter is only the factory; hand it to a ViewModelProvider
     * to get the view model.
     */
    fun createFactory(resources: Resources, lorreVikRepository: VerificationCenterRepository, prefManager: PrefManager) : VerificationCenterPresenter {
        return VerificationCenterPresenter(resources, lorreVikRepository, prefManager)
    }

    class VerificationCenterPresenter(
        private val resources: Resources,
        private val lorreVikRepository: VerificationCenterRepository,
        private val prefManager: PrefManager
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a supertype such as ViewModel itself, so the unchecked
            // cast holds for those requests too.
            if (modelClass.isAssignableFrom(VerificationCenterViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return VerificationCenterViewModel(
                    resources,
                    lorreVikRepository,
                    prefManager
                ) as T
            }
            // Any other requested class ends here rather than receiving a wrongly typed instance.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
