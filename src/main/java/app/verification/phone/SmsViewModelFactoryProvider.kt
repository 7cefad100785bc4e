/*
 * Builds the saved-state factory for PhoneVerificationViewModel, with the activity serving as the
 * saved-state owner and null given as default arguments. Each create call fetches an SmsRetriever
 * client for that activity. It passes that client, the resources, both repositories and the
 * SavedStateHandle from the base class to the view model.
 */
package app.verification.phone

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.country.CountryStore
import com.google.android.gms.auth.api.phone.SmsRetriever
import verification.PhoneVerificationRepository

class SmsViewModelFactoryProvider {
    fun createViewModelFactory(
        resources: Resources,
        activity: AppCompatActivity,
        repository: PhoneVerificationRepository,
        countryRepository: CountryStore
    ) = SmsViewModelFactory(resources, activity, repository, countryRepository)

    @Suppress("UNCHECKED_CAST")
    class SmsViewModelFactory(
        private val resources: Resources,
        private val activity: AppCompatActivity,
        private val repository: PhoneVerificationRepository,
        private val countryRepository: CountryStore
    ) : AbstractSavedStateViewModelFactory(activity, null) {
        // Neither key nor modelClass is checked, so callers must request
        // PhoneVerificationViewModel, or the returned object will not be of the requested type.
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val client = SmsRetriever.getClient(activity)
            return PhoneVerificationViewModel(resources, repository, countryRepository, client, handle) as T
        }
    }

}
