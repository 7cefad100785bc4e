/*
 * Gets the BusinessInfoViewModel scoped to an activity through ViewModelProviders with a custom
 * factory. The factory runs only when that activity has no stored instance yet, so later calls for
 * the same activity get the same view model.
 */
package app.businessinfo

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

class BusinessInfoViewModelProvider {
    fun obtainViewModel(activity: AppCompatActivity): BusinessInfoViewModel {
        val factory = BusinessInfoViewModelFactory()
        return ViewModelProviders.of(activity, factory).get(BusinessInfoViewModel::class.java)
    }

    class BusinessInfoViewModelFactory : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a BusinessInfoViewModel, so this factory is meant
         * only for that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return BusinessInfoViewModel() as T
        }
    }
}
