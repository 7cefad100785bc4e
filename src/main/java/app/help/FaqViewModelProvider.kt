package app.help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jallelor.cupist.help.data.source.HelpDataSource
import com.jallelor.cupist.help.faq.FaqActivity
import faq.FaqStore

/**
 * View model provider for help
 */
class FaqViewModelProvider {
    /**
     * Gets the FAQ view model scoped to the given activity
     *
     * @param activity FAQ activity
     * @param repository Help data source
     * @return FAQ store
     */
    fun getFaqViewModel(activity: FaqActivity, repository: HelpDataSource): FaqStore {
        val factory = HelpViewModelFactory(repository)
        // The store is kept per activity, so the factory runs only on the first request and later
        // repositories are ignored.
        return ViewModelProviders.of(activity, factory).get(FaqStore::class.java)
    }

    /**
     * View model factory
     *
     * @property repository Help repository
     */
    private class HelpViewModelFactory(private val repository: HelpDataSource) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always returns a FaqStore whatever modelClass is, so only request FaqStore through
            // this factory.
            return FaqStore(repository) as T
        }
    }
}
